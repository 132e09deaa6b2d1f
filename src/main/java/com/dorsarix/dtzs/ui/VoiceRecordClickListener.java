/*
 * Click handler for the dialog's recorder button that asks AsrClient to stop listening; it does
 * not dismiss the dialog, so any later result still arrives through the dialog's RecogListener
 * callbacks.
 */
package com.dorsarix.dtzs.ui;

import android.view.View;

final class VoiceRecordClickListener implements View.OnClickListener {
    private final VoiceInputDialog dialog;

    private VoiceRecordClickListener(VoiceInputDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(VoiceInputDialog dialog) {
        return new VoiceRecordClickListener(dialog);
    }

    @Override
    public void onClick(View v) {
        dialog.asrClient.stop();
    }
}
