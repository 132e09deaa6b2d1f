/*
 * Click handler for the voice dialog's back button: it cancels recognition, dismisses the dialog,
 * and then asks the dialog's listener, if one is set, to exit. It reads the dialog's
 * package-private asrClient and listener fields directly.
 */
package com.dorsarix.dtzs.ui;

import android.view.View;

final class VoiceBackClickListener implements View.OnClickListener {

    private final VoiceInputDialog dialog;

    private VoiceBackClickListener(VoiceInputDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(VoiceInputDialog dialog) {
        return new VoiceBackClickListener(dialog);
    }

    @Override
    public void onClick(View v) {
        dialog.asrClient.cancel();
        // The state-loss variant lets the dismiss go through even after the host's state has been
        // saved.
        dialog.dismissAllowingStateLoss();
        if (dialog.listener != null) {
            dialog.listener.onExitRequested();
        }
    }
}
