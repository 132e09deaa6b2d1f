/*
 * Callbacks for speech recognition events, each called by RecogEventAdapter for one event name.
 * The partial, final and NLU callbacks come from partial-result events, while onError and onResult
 * come from the finish event, one or the other per session.
 */
package com.dorsarix.dtzs.speech;

import com.dorsarix.dtzs.bean.RecogResult;

public interface RecogListener{

    void onReady();

    void onBegin();

    void onResult(RecogResult result);

    void onEnd();

    void onAudio(byte[] buffer, int offset, int length);

    void onVolume(int volumePercent, int volume);

    void onPartialResult(String[] results, RecogResult recogResult);

    void onFinalResult(String[] results, RecogResult recogResult);

    void onLongSpeechFinished();

    void onExit();

    void onNlu(String nlu);

    void onModelLoaded();

    void onModelUnloaded();

    /**
     * specificError is the RecogErrors text for errorCode, and extra is the description parsed
     * from the event.
     */
    void onError(int errorCode, int subErrorCode, String specificError, String extra, RecogResult result);
}
