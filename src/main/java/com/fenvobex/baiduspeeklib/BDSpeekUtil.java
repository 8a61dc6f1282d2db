/*
 * Keeps a single TextToSpeech, created by the first speak, and sends speak and stop onto the main
 * thread so the waiting lists and finishMap are changed there. speak either gives the text
 * straight to the engine or parks it, with its callback, in two parallel lists until onInit
 * flushes them in order. Each spoken text gets a fresh utterance id, and finishMap ties that id to
 * its DoFinish so onDone can run it; an error or stop() removes entries without running them.
 */
package com.fenvobex.baiduspeeklib;

import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.fenvobex.commonlib.LibHeroInitializer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 语音播报
 * Speaks prompts through the platform's TextToSpeech, in Chinese, one after another. Texts given
 * before the engine is ready wait for it. DoFinish runs on the main thread once its text has been
 * spoken to the end; stop() drops what is being and waiting to be spoken, and their DoFinish.
 */
public class BDSpeekUtil {

    public interface DoFinish {
        void todoOther();
    }

    private static BDSpeekUtil bdSpeekUtil;

    /**
     * Double-checked creation: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from making two instances.
     */
    public static BDSpeekUtil getInstance() {
        if (bdSpeekUtil == null) {
            synchronized (BDSpeekUtil.class) {
                if (bdSpeekUtil == null) {
                    bdSpeekUtil = new BDSpeekUtil();
                }
            }
        }
        return bdSpeekUtil;
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TextToSpeech mTts;
    /**
     * Set only when onInit reports SUCCESS; until then speak parks texts instead of calling the
     * engine.
     */
    private boolean isReady;
    /**
     * Counter behind the utterance ids; each speakNow uses it and then increments it.
     */
    private int utteranceIndex;
    // Texts waiting for the engine, and the DoFinish of each utterance id.
    private final List<String> waitTexts = new ArrayList<>();
    /**
     * Kept index-aligned with waitTexts: entry i is the callback for text i, and the two lists are
     * always added to and cleared together.
     */
    private final List<DoFinish> waitFinishes = new ArrayList<>();
    private final Map<String, DoFinish> finishMap = new HashMap<>();

    private BDSpeekUtil() {
    }

    public void speak(final String text, final DoFinish doFinish) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (isReady) {
                    speakNow(text, doFinish);
                    return;
                }
                waitTexts.add(text);
                waitFinishes.add(doFinish);
                // Only the first parked speak creates the engine; later ones made while it starts
                // only join the lists.
                if (mTts == null) {
                    initTts();
                }
            }
        });
    }

    public void stop() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                waitTexts.clear();
                waitFinishes.clear();
                // Clearing finishMap means the utterances cut off below run no DoFinish.
                finishMap.clear();
                if (isReady) {
                    // Before the engine is ready mTts may be null or still starting, so only a
                    // ready engine is stopped.
                    mTts.stop();
                }
            }
        });
    }

    private void initTts() {
        mTts = new TextToSpeech(LibHeroInitializer.appContext, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.SUCCESS) {
                    // No speech engine: what waits is dropped, the next speak tries again.
                    mTts.shutdown();
                    mTts = null;
                    waitTexts.clear();
                    waitFinishes.clear();
                    return;
                }
                mTts.setLanguage(Locale.CHINA);
                mTts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                    @Override
                    public void onStart(String utteranceId) {
                    }

                    @Override
                    public void onDone(final String utteranceId) {
                        runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                // remove both fetches and forgets the callback, so it runs at most
                                // once for each id.
                                DoFinish doFinish = finishMap.remove(utteranceId);
                                if (doFinish != null) {
                                    doFinish.todoOther();
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(final String utteranceId) {
                        runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                finishMap.remove(utteranceId);
                            }
                        });
                    }
                });
                isReady = true;
                // Flushes in the order the texts arrived; QUEUE_ADD in speakNow then plays them
                // one after another.
                for (int i = 0; i < waitTexts.size(); i++) {
                    speakNow(waitTexts.get(i), waitFinishes.get(i));
                }
                waitTexts.clear();
                waitFinishes.clear();
            }
        });
    }

    private void speakNow(String text, DoFinish doFinish) {
        // Example: with utteranceIndex at 2 the id is speek2 and the counter moves to 3.
        String utteranceId = "speek" + (utteranceIndex++);
        // A null DoFinish gets no map entry, so onDone for that id finds nothing and does nothing.
        if (doFinish != null) {
            finishMap.put(utteranceId, doFinish);
        }
        // QUEUE_ADD appends after whatever is still playing instead of cutting it off.
        mTts.speak(text, TextToSpeech.QUEUE_ADD, null, utteranceId);
    }

    private void runOnMain(Runnable runnable) {
        // On the main thread the work runs at once; from any other thread it is posted and runs
        // later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }
}
