// Stand-in for iFlytek's SynthesizerPlayerListener (not served): progress of speaking one text.
package com.iflytek.speech;

public interface SynthesizerPlayerListener {

    void onPlayBegin();

    void onBufferPercent(int percent, int beginPos, int endPos);

    void onPlayPaused();

    void onPlayResumed();

    void onPlayPercent(int percent, int beginPos, int endPos);

    /** Called when the text has been spoken; error is null on success. */
    void onEnd(SpeechError error);
}
