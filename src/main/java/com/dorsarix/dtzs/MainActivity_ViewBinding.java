/*
 * Butter Knife binding for MainActivity: it fills the annotated view fields by looking up each id
 * under a root view, and unbind clears them. Every lookup is required and fails with an exception
 * naming the field if the id is missing or has the wrong type. The order of entries in each list
 * is the tab index used by MainActivity and TabClickListener.
 */
package com.dorsarix.dtzs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searching from the window's decor view covers the whole content set by setContentView, so
    // this must run after the layout is inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;
    
    target.mPageTabs = Utils.findRequiredViewAsType(source, R.id.main_frame_bottom_bar, "field 'mPageTabs'", ViewGroup.class);
    // The order here is main, discovery, message, mine, matching fragmentTags; changing it would
    // pair icons with the wrong pages.
    target.mTabs = Utils.listOf(new View[]{
        Utils.findRequiredView(source, R.id.iv_main, "field 'mTabs'"), 
        Utils.findRequiredView(source, R.id.iv_discovery, "field 'mTabs'"), 
        Utils.findRequiredView(source, R.id.iv_msg, "field 'mTabs'"), 
        Utils.findRequiredView(source, R.id.iv_mine, "field 'mTabs'")});
    target.mGroupTabs = Utils.listOf(new View[]{
        Utils.findRequiredView(source, R.id.tab_main, "field 'mGroupTabs'"), 
        Utils.findRequiredView(source, R.id.tab_discovery, "field 'mGroupTabs'"), 
        Utils.findRequiredView(source, R.id.tab_msg, "field 'mGroupTabs'"), 
        Utils.findRequiredView(source, R.id.tab_mine, "field 'mGroupTabs'")});
    target.mTvTabs = Utils.listOf(new TextView[]{
        Utils.findRequiredViewAsType(source, R.id.tv_tab_main, "field 'mTvTabs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_tab_follow, "field 'mTvTabs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_tab_msg, "field 'mTvTabs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_tab_mine, "field 'mTvTabs'", TextView.class)});
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first so the binding no longer holds the activity once its
    // fields are nulled.
    this.target = null;

    target.mPageTabs = null;
    target.mTabs = null;
    target.mGroupTabs = null;
    target.mTvTabs = null;
  }
}
