/*
 * Wraps the speech SDK's recognition event manager. The constructor creates it and registers a
 * RecogEventAdapter that forwards SDK events to the given RecogListener. start, stop and cancel
 * send commands to that same manager.
 */
package com.dorsarix.dtzs.asr;

import android.content.Context;

import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.dorsarix.dtzs.speech.RecogEventAdapter;
import com.dorsarix.dtzs.speech.RecogListener;

import org.json.JSONObject;

import java.util.Map;

/**
 * 语音识别客户端：把语音SDK的"asr"事件管理器接到RecogEventAdapter上。
 */
public class AsrClient {

    private EventManager asr;

    private final RecogEventAdapter eventAdapter;

    public AsrClient(Context context, RecogListener listener) {
        eventAdapter = new RecogEventAdapter(listener);
        asr = EventManagerFactory.create(context, "asr");
        asr.registerListener(eventAdapter);
    }

    /**
     * 开始识别，params以JSON发给SDK。
     */
    public void start(Map<String, Object> params) {
        // The map becomes one JSON object string. The two zeros are the offset and length of the
        // absent data buffer.
        asr.send("asr.start", new JSONObject(params).toString(), null, 0, 0);
    }

    /**
     * 停止录音，已说的内容仍会给出结果。
     */
    public void stop() {
        asr.send("asr.stop", "{}", null, 0, 0);
    }

    /**
     * 取消本次识别，不再有结果。
     */
    public void cancel() {
        asr.send("asr.cancel", "{}", null, 0, 0);
    }

    /**
     * Cancels the session first, then detaches the adapter. After this, events from the manager no
     * longer reach the listener.
     */
    public void release() {
        cancel();
        asr.unregisterListener(eventAdapter);
    }
}
