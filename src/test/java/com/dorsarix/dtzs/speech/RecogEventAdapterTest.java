/*
 * Feeds RecogEventAdapter SDK-style events and records each callback it makes, through a dynamic
 * RecogListener proxy, as a string of its name and arguments. The first test checks which callback
 * each event name and result type reaches. The second checks RecogErrors' messages for known and
 * unknown codes.
 */
package com.dorsarix.dtzs.speech;

import com.dorsarix.dtzs.bean.RecogResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RecogEventAdapterTest {

    private final List<String> calls = new ArrayList<>();

    /**
     * The proxy shows String[] arguments as lists and RecogResult as "result", and other arguments
     * by their text. It returns null, which suits callbacks with no result.
     */
    private final RecogEventAdapter adapter = new RecogEventAdapter((RecogListener) Proxy.newProxyInstance(
            RecogListener.class.getClassLoader(), new Class<?>[]{RecogListener.class}, (proxy, method, args) -> {
                StringBuilder call = new StringBuilder(method.getName());
                for (Object arg : args == null ? new Object[0] : args) {
                    call.append(' ').append(arg instanceof String[] ? Arrays.toString((String[]) arg)
                            : arg instanceof RecogResult ? "result" : arg);
                }
                calls.add(call.toString());
                return null;
            }));

    /**
     * Clears earlier calls, so each assertion sees only the callbacks of one event, joined with ";
     * ".
     */
    private String on(String name, String params) {
        calls.clear();
        adapter.onEvent(name, params, null, 0, 0);
        return String.join("; ", calls);
    }

    @Test
    public void eachEventKindReachesItsCallback() {
        // The same asr.partial event is routed by result_type, to onPartialResult or
        // onFinalResult.
        assertEquals("onPartialResult [北京, 背景] result",
                on("asr.partial", "{\"results_recognition\":[\"北京\",\"背景\"],\"result_type\":\"partial_result\"}"));
        assertEquals("onFinalResult [北京] result",
                on("asr.partial", "{\"results_recognition\":[\"北京\"],\"result_type\":\"final_result\"}"));
        byte[] nlu = "xx{\"intent\":\"weather\"}".getBytes(StandardCharsets.UTF_8);
        calls.clear();
        // Offset 2 with length length - 2 skips the two leading bytes, so onNlu gets only the JSON
        // text.
        adapter.onEvent("asr.partial", "{\"result_type\":\"nlu_result\"}", nlu, 2, nlu.length - 2);
        assertEquals("onNlu {\"intent\":\"weather\"}", String.join("; ", calls));

        // A finish event with a nonzero error reaches onError. The message is the code's Chinese
        // text followed by the SDK's desc.
        assertEquals("onError 7 7001 没有匹配的识别结果 No match result",
                on("asr.finish", "{\"error\":7,\"sub_error\":7001,\"desc\":\"No match\"}"));
        // error 0 on asr.finish means success and reaches onResult.
        assertEquals("onResult result", on("asr.finish", "{\"error\":0,\"desc\":\"Speech Recognize success.\"}"));
        // volume-percent 40 becomes the first onVolume value. The second is -1 because the params
        // do not carry it.
        assertEquals("onVolume 40 -1", on("asr.volume", "{\"volume-percent\":40}"));
        assertEquals("onReady", on("asr.ready", "{}"));
        assertEquals("onExit", on("asr.exit", "{}"));
    }

    @Test
    public void errorCodesHaveMessages() {
        assertEquals("连接超时", RecogErrors.getErrorMessage(1));
        assertEquals("权限不足", RecogErrors.getErrorMessage(9));
        // 0 and 12 are not known codes, so the message is the unknown-error text plus the number.
        assertEquals("未知错误:0", RecogErrors.getErrorMessage(0));
        assertEquals("未知错误:12", RecogErrors.getErrorMessage(12));
    }
}
