/*
 * Voice search screen that pairs a hidden web page with a speech input dialog shown as soon as the
 * view exists. When the dialog delivers recognized text, the fragment builds a Baidu search URL,
 * loads it in the child WebviewFragment and reveals that fragment together with the back button.
 * The dialog is created once in onCreate and reused; the start button shows it again and hides
 * back until a result or dismissal. Back presses go to the web fragment's history first.
 */
package com.dorsarix.dtzs.ui;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.dorsarix.dtzs.MainActivity;
import com.dorsarix.dtzs.R;
import com.dorsarix.dtzs.app.BaseFragment;

public class VoiceFragment extends BaseFragment implements MainActivity.BackPressHandler, VoiceInputDialog.VoiceInputListener {
    private WebviewFragment webFragment;
    /**
     * Package-private so VoiceStartClickListener can show this same dialog instance again.
     */
    VoiceInputDialog voiceDialog;

    /**
     * Package-private so VoiceStartClickListener can hide it; it becomes visible again on a voice
     * result or when the dialog is dismissed.
     */
    View backView;

    private View startView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        voiceDialog = new VoiceInputDialog();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        startView = view.findViewById(R.id.start);
        backView = view.findViewById(R.id.back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        startView.setOnClickListener(VoiceStartClickListener.create(this));

        // The start page loads at once but stays hidden until the first voice result arrives.
        webFragment = WebviewFragment.newInstance("http://www.baidu.com", "");
        getChildFragmentManager().beginTransaction()
            .replace(R.id.container, webFragment)
            .hide(webFragment)
            .commit();
        // The listener is set before show so that result, exit and dismiss callbacks from the
        // first run reach this fragment.
        voiceDialog.setListener(this);
        voiceDialog.show(getChildFragmentManager(), "voice");

        backView.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_voice;
    }

    @Override
    public boolean handleBackPress() {
        // Returns true only when the web view stepped back in its own history; null is possible
        // before onViewCreated has run.
        if (webFragment != null) {
            return webFragment.handleBackPress();
        } else {
            return false;
        }
    }

    @Override
    public void onVoiceResult(String text) {
        // Uri.encode escapes the spoken text so it forms a single wd value, e.g. "a b" becomes
        // "a%20b".
        String url = "http://www.baidu.com/s?wd=" + Uri.encode(text);
        // WebviewFragment.loadUrl also marks history to be cleared on the next history update, so
        // back from a result page does not walk into earlier pages.
        webFragment.loadUrl(url);
        if (webFragment.isHidden()) {
            getChildFragmentManager().beginTransaction().show(webFragment).commit();
        }
        backView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onExitRequested() {
        getActivity().finish();
    }

    @Override
    public void onDismissed() {
        backView.setVisibility(View.VISIBLE);
    }

}
