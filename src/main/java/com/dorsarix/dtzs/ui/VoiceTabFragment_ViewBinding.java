/*
 * Connects VoiceTabFragment's join and tab3 views to its onClick. The constructor finds both views
 * in the inflated source and attaches debouncing listeners. unbind removes those listeners and
 * drops every reference.
 */
package com.dorsarix.dtzs.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsarix.dtzs.R;

public class VoiceTabFragment_ViewBinding implements Unbinder {
    private VoiceTabFragment target;

    private View joinView;

    private View tab3View;

    @UiThread
    public VoiceTabFragment_ViewBinding(final VoiceTabFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the layout lacks this id. The string names the bound method
        // for that error message.
        view = Utils.findRequiredView(source, R.id.join, "method 'onClick'");
        joinView = view;
        // The debouncing listener drops a click that follows another before the main looper runs
        // again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab3, "method 'onClick'");
        tab3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // target is nulled on the first call, so a second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        joinView.setOnClickListener(null);
        joinView = null;
        tab3View.setOnClickListener(null);
        tab3View = null;
    }
}
