package com.baidu.mapapi.bikenavi.adapter;

/**
 * Stand-in for the Baidu Bike Navi SDK's IBTTSPlayer: where the engine sends its spoken prompts.
 */
public interface IBTTSPlayer {
    int playTTSText(String speech, boolean bPreempt);
}
