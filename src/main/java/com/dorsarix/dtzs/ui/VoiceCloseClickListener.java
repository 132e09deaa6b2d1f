/*
 * Click handler for the voice dialog's close button: it cancels recognition and dismisses the
 * dialog without asking anyone to exit, so the host hears of it only through the dialog's
 * onDismiss callback.
 */
package com.dorsarix.dtzs.ui;

import android.view.View;

final class VoiceCloseClickListener implements View.OnClickListener {

    private final VoiceInputDialog dialog;

    private VoiceCloseClickListener(VoiceInputDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(VoiceInputDialog dialog) {
        return new VoiceCloseClickListener(dialog);
    }

    @Override
    public void onClick(View v) {
        dialog.asrClient.cancel();
        dialog.dismissAllowingStateLoss();
    }
}
