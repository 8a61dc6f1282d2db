package com.gyf.cactus.callback;

/**
 * Stand-in for the Cactus keep-alive library's CactusCallback: told when the kept-alive work
 * should run (with how many times it has run) and when it should stop.
 */
public interface CactusCallback {
    void doWork(int times);

    void onStop();
}
