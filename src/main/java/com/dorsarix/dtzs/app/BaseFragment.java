/*
 * Fragment base that inflates the layout named by the subclass's getLayoutId, binds ButterKnife
 * fields to it and keeps the inflated view in rootView.
 */
package com.dorsarix.dtzs.app;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {


    protected View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }



    /**
     * Subclasses must return a valid layout resource; it is inflated on every onCreateView.
     */
    @LayoutRes
    protected abstract int getLayoutId();

}
