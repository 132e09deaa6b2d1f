/*
 * Click handler for the voice fragment's start button: it shows the fragment's single
 * VoiceInputDialog again under the tag "voice" and hides the back button until the dialog reports
 * a result or dismissal.
 */
package com.dorsarix.dtzs.ui;

import android.view.View;

final class VoiceStartClickListener implements View.OnClickListener {
    private final VoiceFragment fragment;

    private VoiceStartClickListener(VoiceFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(VoiceFragment voiceFragment) {
        return new VoiceStartClickListener(voiceFragment);
    }

    @Override
    public void onClick(View v) {
        fragment.voiceDialog.show(fragment.getChildFragmentManager(), "voice");
        fragment.backView.setVisibility(View.GONE);
    }
}
