/*
 * Receives raw Baidu speech recognizer events by name and turns each known name into one call on
 * the RecogListener. The partial and finish events have their JSON parsed into RecogResult, volume
 * events are parsed locally, and audio bytes are passed through. Unknown event names are only
 * logged, and the params of the latest event are kept in lastParams.
 */
package com.dorsarix.dtzs.speech;

import android.util.Log;

import com.baidu.speech.EventListener;
import com.dorsarix.dtzs.bean.RecogResult;
import com.dorsarix.dtzs.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 识别事件回调的适配器，将识别回调解析为RecogResult对象。
 */
public class RecogEventAdapter implements EventListener {

    protected String lastParams;

    /**
     * Has no null check, so a null listener throws on the first recognized event.
     */
    private RecogListener listener;

    public RecogEventAdapter(RecogListener listener) {
        this.listener = listener;
    }


    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        // Overwritten on every event, including frequent volume events, so it holds only the
        // latest params.
        lastParams = params;
        String logTxt = "name:" + name + "; params:" + params;
        if (!name.equals("asr.volume")) {
            Log.i("RecogEventAdapter", logTxt);
        }
        if (name.equals("asr.loaded")) {
            listener.onModelLoaded();
        } else if (name.equals("asr.unloaded")) {
            listener.onModelUnloaded();
        } else if (name.equals("asr.ready")) {
            listener.onReady();
        } else if (name.equals("asr.begin")) {
            listener.onBegin();
        } else if (name.equals("asr.end")) {
            listener.onEnd();
        } else if (name.equals("asr.partial")) {
            // Exactly one callback is chosen, in the order final, partial, then NLU; a result that
            // is none of these produces no callback.
            RecogResult recogResult = RecogResult.parseJson(params);
            String[] results = recogResult.getResultsRecognition();
            if (recogResult.isFinalResult()) {
                listener.onFinalResult(results, recogResult);
            } else if (recogResult.isPartialResult()) {
                listener.onPartialResult(results, recogResult);
            } else if (recogResult.isNluResult()) {
                // The NLU text comes from the binary data slice rather than params, decoded with
                // the platform default charset.
                listener.onNlu(new String(data, offset, length));
            }
        } else if (name.equals("asr.finish")) {
            RecogResult recogResult = RecogResult.parseJson(params);
            // Each recognition session ends here with either onError, which gets the message
            // looked up from RecogErrors, or onResult, never both.
            if (recogResult.hasError()) {
                int errorCode = recogResult.getError();
                int sub_error = recogResult.getSubError();
                Logger.error("RecogEventAdapter", "asr error:" + params);
                listener.onError(errorCode, sub_error, RecogErrors.getErrorMessage(errorCode), recogResult.getDesc(), recogResult);
            } else {
                listener.onResult(recogResult);
            }
        } else if (name.equals("asr.long-speech.finish")) {
            listener.onLongSpeechFinished();
        } else if (name.equals("asr.exit")) {
            listener.onExit();
        } else if (name.equals("asr.volume")) {
            VolumeInfo volInfo = parseVolume(params);
            listener.onVolume(volInfo.volumePercent, volInfo.volume);
        } else if (name.equals("asr.audio")) {
            // A length mismatch is only logged; the audio is still forwarded with the given offset
            // and length.
            if (data.length != length) {
                Logger.error("RecogEventAdapter", "internal error: asr.audio callback data length is not equal to length param");
            }
            listener.onAudio(data, offset, length);
        }
    }


    private class VolumeInfo {
        private int volumePercent = -1;
        private int volume = -1;
        private String rawJson;
    }

    /**
     * On malformed JSON, fields not yet read keep -1. If only "volume" is missing, the percent is
     * set and volume stays -1, and the listener receives these values as they are.
     */
    private VolumeInfo parseVolume(String jsonStr) {
        VolumeInfo vol = new VolumeInfo();
        vol.rawJson = jsonStr;
        try {
            JSONObject json = new JSONObject(jsonStr);
            vol.volumePercent = json.getInt("volume-percent");
            vol.volume = json.getInt("volume");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return vol;
    }
}
