/*
 * Switches MainActivity's visible tab page when a tab view is tapped, using the index that
 * initTabs stored in the view's tag. A switch hides the old fragment, shows the new one, moves the
 * selected styling and visibility hints, and then updates currentIndex. Taps are ignored unless
 * the activity is resumed, and tapping the current tab does nothing.
 */
package com.dorsarix.dtzs;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.dorsarix.dtzs.app.BaseFragment;

final class TabClickListener implements View.OnClickListener {
	private final MainActivity activity;

	private TabClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create (MainActivity activity){
		return new TabClickListener(activity);
	}

	@Override
	public void onClick(View view) {
		// Outside the resumed window, a committed fragment transaction could fail after state was
		// saved, so the tap is dropped.
		if (activity.resumed){
			int i = (int) view.getTag();
			BaseFragment baseFragment = activity.fragments[i];
			if (i != activity.currentIndex){
				FragmentTransaction transaction = activity.fragmentManager.beginTransaction();
				transaction.hide(activity.fragments[activity.currentIndex]);
				transaction.show(activity.fragments[i]);
				transaction.commit();
				activity.mTabs.get(activity.currentIndex).setSelected(false);
				activity.mTvTabs.get(activity.currentIndex).setTextColor(activity.getResources().getColor(R.color.tab_normal));
				activity.mTabs.get(i).setSelected(true);
				activity.mTvTabs.get(i).setTextColor(activity.getResources().getColor(R.color.tab_selected));
				// The old fragment's hint is cleared before currentIndex is reassigned, because
				// currentIndex still refers to the old page at this point.
				activity.fragments[activity.currentIndex].setUserVisibleHint(false);
				baseFragment.setUserVisibleHint(true);
				activity.currentIndex = i;
			}
		}
	}

}
