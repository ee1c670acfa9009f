// Stand-in for iFlytek's SpeechError (not served): why speaking a text failed.
package com.iflytek.speech;

public class SpeechError extends Exception {

    public SpeechError(String description) {
        super(description);
    }
}
