/*
 * Full-screen dialog that records speech through AsrClient and reports recognized text to a
 * VoiceInputListener. Recognition starts as soon as the view is created; partial results update
 * the text view, and a final result is passed to onVoiceResult before the dialog dismisses itself.
 * Errors show a toast and dismiss as well. Close, back, result and error paths all dismiss, so
 * onDismiss tells the listener in each case, and onDestroy releases the recognizer.
 */
package com.dorsarix.dtzs.ui;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorsarix.dtzs.R;
import com.dorsarix.dtzs.asr.AsrClient;
import com.dorsarix.dtzs.bean.RecogResult;
import com.dorsarix.dtzs.speech.RecogListener;
import com.dorsarix.dtzs.util.Logger;
import com.dorsarix.dtzs.util.ToastUtil;

import java.util.HashMap;

/**
 * 语音输入浮层实现。
 */
public class VoiceInputDialog extends DialogFragment implements RecogListener {
    private TextView textView;
    private SimpleDraweeView recordingView;

    /**
     * 语音识别器。
     */
    AsrClient asrClient;

    /**
     * Package-private so the click listeners can reach it; it may be null, and each call site in
     * this file and VoiceBackClickListener checks for that.
     */
    VoiceInputListener listener;

    private TextView recorderView;

    /**
     * OnCreate。
     * @param savedInstanceState 保留的状态。
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog itself is built, for the fullscreen
        // theme to take effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_Fullscreen);
        // Created with this dialog as its RecogListener, so every recognition callback below lands
        // on this instance; released in onDestroy.
        asrClient = new AsrClient(getContext(), this);
    }

    public void setListener(VoiceInputListener listener) {
        this.listener = listener;
    }

    /**
     * OnCreateView 。
     * @param inflater inflater。
     * @param container 容器。
     * @param savedInstanceState 保存的实例状态。
     * @return 创建出的View。
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_voice_input, container, false);
    }

    /**
     * OnViewCreated。
     * @param view view。
     * @param savedInstanceState 保存的状态。
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recordingView = view.findViewById(R.id.recording);
        textView = view.findViewById(R.id.text);
        recorderView = view.findViewById(R.id.recorder);
        // Close and back both cancel recognition and dismiss; only back also asks the listener to
        // exit.
        view.findViewById(R.id.close).setOnClickListener(VoiceCloseClickListener.create(this));

        view.findViewById(R.id.back).setOnClickListener(VoiceBackClickListener.create(this));

        // Builds a res: URI from the resource id so Fresco can play the animated sound-wave image,
        // looping via auto-play.
        Uri uri = new Uri.Builder().scheme("res")
            .path(String.valueOf(R.mipmap.sound_waves))
            .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
            .setUri(uri)
            .setAutoPlayAnimations(true)
            .build();
        recordingView.setController(controller);

        // The button starts as a stop control because recording begins immediately below; tapping
        // it calls asrClient.stop.
        recorderView.setOnClickListener(VoiceRecordClickListener.create(this));
        recorderView.setText("点击停止");
        // Starts recognition with an empty parameter map each time the view is created.
        asrClient.start(new HashMap<String, Object>());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs for each way the dialog goes away, letting the host restore its back button.
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismissed();
        }
    }

    /**
     * VoiceInput的监听器。
     */
    public interface VoiceInputListener {
        /**
         * 语音结果回调。
         * @param text 语音文本结果。
         */
        void onVoiceResult(String text);

        void onExitRequested();

        void onDismissed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        asrClient.release();
    }

    @Override
    public void onReady() {
        // recorderView is null until onViewCreated, so an early ready callback is ignored instead
        // of failing.
        if (recorderView != null) {
            recorderView.setEnabled(true);
        }
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void onEnd() {
        Logger.debug("AsrListener", "onAsrEnd");
    }

    @Override
    public void onPartialResult(String[] results, RecogResult recogResult) {
        // Only the first candidate, results[0], is logged and shown.
        Logger.debug("AsrListener", "onAsrPartialResult " + results[0]);
        textView.setText(results[0]);
    }

    @Override
    public void onFinalResult(String[] results, RecogResult recogResult) {
        Logger.debug("AsrListener", "onAsrFinalResult " + results[0]);
        // Only the first candidate is delivered; the dismiss that follows then also triggers
        // listener.onDismissed through onDismiss.
        if (listener != null) {
            listener.onVoiceResult(results[0]);
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onResult(RecogResult recogResult) {
        Logger.debug("AsrListener", "onAsrFinish");
    }

    @Override
    public void onError(int code, int subCode, String message, String detail, RecogResult recogResult) {
        // Every error code and subcode gets the same no-sound message before the dialog closes.
        ToastUtil.show(getContext(), "未检测到任何到声音", Toast.LENGTH_LONG);
        dismissAllowingStateLoss();
    }

    @Override
    public void onLongSpeechFinished() {
        Logger.debug("AsrListener", "onAsrLongFinish");
    }

    @Override
    public void onVolume(int percent, int value) {
    }

    @Override
    public void onAudio(byte[] data, int offset, int length) {
    }

    @Override
    public void onExit() {
        Logger.debug("AsrListener", "onAsrExit");
    }

    @Override
    public void onNlu(String jsonNlu) {
        Logger.debug("AsrListener", "onAsrOnlineNluResult: " + jsonNlu);
    }

    @Override
    public void onModelLoaded() {

    }

    @Override
    public void onModelUnloaded() {

    }
}
