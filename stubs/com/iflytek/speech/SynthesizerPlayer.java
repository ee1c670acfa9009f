// Stand-in for iFlytek's SynthesizerPlayer (not served, native engine): hands the text on to Android's TextToSpeech.
package com.iflytek.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

public class SynthesizerPlayer {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TextToSpeech tts;
    private SynthesizerPlayerListener listener;

    private SynthesizerPlayer(Context context) {
        tts = new TextToSpeech(context.getApplicationContext(), status -> {
        });
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                mainHandler.post(() -> listener.onEnd(null));
            }

            @Override
            public void onError(String utteranceId) {
                mainHandler.post(() -> listener.onEnd(new SpeechError("speech failed")));
            }
        });
    }

    /** params is the engine's "appid=..." setting, which this stand-in does not need. */
    public static SynthesizerPlayer createSynthesizerPlayer(Context context, String params) {
        return new SynthesizerPlayer(context);
    }

    /**
     * The voice name is ignored in this stub, so text is spoken in TextToSpeech's default voice,
     * unlike iFlytek's player, which speaks with the named voice.
     */
    public void setVoiceName(String voiceName) {
    }

    public void playText(String text, String params, SynthesizerPlayerListener listener) {
        this.listener = listener;
        listener.onPlayBegin();
        if (tts.speak(text, TextToSpeech.QUEUE_ADD, null, text) != TextToSpeech.SUCCESS) {
            listener.onEnd(new SpeechError("speech failed"));
        }
    }
}
