/*
 * Hosts four tab pages in one container and shows exactly the one at currentIndex, hiding the
 * rest. onCreate restores the index, then initTabs reuses or creates the fragments and wires the
 * tab views. TabClickListener changes the page through the package-visible fields resumed,
 * currentIndex, fragments, fragmentManager, mTabs and mTvTabs. A version request runs on an IO
 * thread, and its result may show an update dialog whose buttons use the Dismiss and Download
 * listeners. Back presses go to the visible fragment first, and only a second unhandled press
 * within two seconds leaves the activity.
 */
package com.dorsarix.dtzs;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.dorsarix.dtzs.api.Api;
import com.dorsarix.dtzs.app.BaseActivity;
import com.dorsarix.dtzs.app.BaseFragment;
import com.dorsarix.dtzs.app.DtzsApplication;
import com.dorsarix.dtzs.bean.RespInfo;
import com.dorsarix.dtzs.bean.VersionInfo;
import com.dorsarix.dtzs.ui.VoiceTabFragment;
import com.dorsarix.dtzs.ui.WebviewFragment;
import com.dorsarix.dtzs.util.ToastUtil;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivity extends BaseActivity {

	@BindView(R.id.main_frame_bottom_bar)
	ViewGroup mPageTabs;

	/**
	 * Icon views in tab order; TabClickListener toggles their selected state by the same index as
	 * fragments.
	 */
	@BindViews({R.id.iv_main, R.id.iv_discovery, R.id.iv_msg, R.id.iv_mine})
	List<View> mTabs;

	@BindViews({R.id.tab_main, R.id.tab_discovery, R.id.tab_msg, R.id.tab_mine})
	List<View> mGroupTabs;

	/**
	 * Label views in tab order, whose text colour TabClickListener switches between the normal and
	 * selected colours.
	 */
	@BindViews({R.id.tv_tab_main, R.id.tv_tab_follow, R.id.tv_tab_msg, R.id.tv_tab_mine})
	List<TextView> mTvTabs;

	/**
	 * The order of these tags fixes each tab's index, and the tags let initTabs find fragments the
	 * FragmentManager restored after recreation.
	 */
	private final String fragmentTags[] = {"fragment:main", "fragment:discovery", "fragment:message", "fragment:mine"};

	private final View.OnClickListener tabClickListener = TabClickListener.create(this);

	/**
	 * True from onResumeFragments until onPause; TabClickListener ignores taps otherwise, so it
	 * never commits a fragment transaction outside that window.
	 */
	boolean resumed;

	/**
	 * Defaults to 0 and is restored from saved state before initTabs reads it.
	 */
	int currentIndex;

	BaseFragment fragments[];

	FragmentManager fragmentManager;

	/**
	 * Starts at 0, so the first back press always gives a difference above 2000 ms and shows the
	 * toast.
	 */
	private long lastBackPressTime;

	/**
	 * Kept so onDestroy can stop a pending response from building a dialog on a destroyed
	 * activity.
	 */
	private Subscription versionSubscription;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ButterKnife.bind(this);
		// This must happen before initTabs, which shows the fragment at currentIndex and hides the
		// others.
		if (savedInstanceState != null) {
			currentIndex = savedInstanceState.getInt("page_index", currentIndex);
		}
		fragmentManager = getSupportFragmentManager();
		initTabs();
		loadVersionInfo();
	}

	private void loadVersionInfo() {
		// The request runs on the IO scheduler, and results come back on the main thread because
		// onNext builds and shows a dialog.
		versionSubscription = Api.versionApi.getVersion("android", DtzsApplication.channel)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<RespInfo<VersionInfo, Object>>() {
					@Override
					public void onCompleted() {

					}

					// Failures are swallowed, so no dialog appears and nothing is retried.
					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onNext(RespInfo<VersionInfo, Object> versionInfoRespInfo) {
						if (versionInfoRespInfo != null && versionInfoRespInfo.data != null) {
							// Only an exact match with this literal skips the dialog; any other
							// version string, older or newer, shows it.
							if (!versionInfoRespInfo.data.version.equals("1.2.1")) {
								// Any earlier dialog still showing is dismissed before the field
								// is overwritten, so at most one is on screen.
								if (dialog != null && dialog.isShowing()) {
									dialog.dismiss();
								}
								// show() has to come before the getButton calls below, because
								// AlertDialog creates its buttons only when the dialog is shown.
								dialog = new AlertDialog.Builder(MainActivity.this).setTitle(versionInfoRespInfo.data.title)
										.setMessage(versionInfoRespInfo.data.message)
										.setNegativeButton("以后再说", LaterClickListener.getInstance())
										.setPositiveButton("立即更新", UpdateNowClickListener.getInstance())
										.show();
								// Replace the default button handlers so tapping "update" keeps the dialog open
								if (dialog.getButton(AlertDialog.BUTTON_POSITIVE) != null) {
									dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
											DownloadClickListener.create(MainActivity.this, versionInfoRespInfo));
								}
								if (dialog.getButton(AlertDialog.BUTTON_NEGATIVE) != null) {
									// The negative button closes through DismissClickListener,
									// which dismisses whatever dialog the field holds when it is
									// tapped.
									dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(
											DismissClickListener.create(MainActivity.this));
								}
							}
						}
					}
				});
	}

	/**
	 * Shared with DismissClickListener, which reads it at click time.
	 */
	AlertDialog dialog;

	@Override
	protected void onResumeFragments() {
		super.onResumeFragments();
		resumed = true;
	}

	private void initTabs() {
		// Every fragment add, hide and show for all four tabs goes into one transaction that is
		// committed once at the end.
		fragments = new BaseFragment[fragmentTags.length];
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		for (int i = 0; i < fragmentTags.length; i++) {
			fragments[i] = ((BaseFragment) fragmentManager.findFragmentByTag(fragmentTags[i]));
			// Indices 0 and 1 are web pages, 2 is the voice page, and any other index, which is 3
			// here, is another web page.
			if (fragments[i] == null) {
				switch (i) {
					case 0:
						fragments[i] = WebviewFragment.newInstance("http://answers.example/answer-helper/dtzs.html#/");
						break;
					case 1:
						fragments[i] = WebviewFragment.newInstance("http://answers.example/answer-helper/dtzs.html#/libraryhome");
						break;
					case 2:
						fragments[i] = new VoiceTabFragment();
						break;
					default:
						fragments[i] = WebviewFragment.newInstance("https://api.newsyunwang.com/sdkweb/?appId=YOUR_APP_ID&appSecret=YOUR_APP_SECRET");
						break;
				}

				// Only newly created fragments are added; restored ones are already attached, and
				// adding them again would put a second copy in the container.
				transaction.add(R.id.main_frame_container, fragments[i], fragmentTags[i]);
			}

			View view = mGroupTabs.get(i);
			view.setOnClickListener(tabClickListener);
			// The index is stored as a boxed Integer, which TabClickListener casts back to choose
			// the page.
			view.setTag(i);
			if (i != currentIndex) {
				transaction.hide(fragments[i]);
			} else {
				// Only the group view is marked selected here; icon selection and label colour
				// change only when TabClickListener switches tabs.
				view.setSelected(true);
				transaction.show(fragments[i]);
			}
		}
		transaction.commit();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Uses the same key that onCreate reads.
		outState.putInt("page_index", currentIndex);
	}

	@Override
	protected void onDestroy() {
		versionSubscription.unsubscribe();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Each fragment must implement BackPressHandler or this cast throws; a true result means
		// the fragment used the press. Example: with no handling, a press at 10000 ms shows the
		// toast and stores 10000, a press at 11500 ms (1500 apart) exits, and one at 12500 ms
		// (2500 apart) would show the toast again instead.
		if (!((BackPressHandler) fragments[currentIndex]).handleBackPress()) {
			if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
				ToastUtil.show(this, "再按一次退出", Toast.LENGTH_SHORT);
				lastBackPressTime = System.currentTimeMillis();
			} else {
				super.onBackPressed();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The visible fragment is told it is user-visible again on every resume, matching the hint
		// that TabClickListener sets on tab switches.
		fragments[currentIndex].setUserVisibleHint(true);
	}

	/**
	 * Implemented by each tab fragment; return true when the fragment used the back press, so the
	 * activity does not count it toward exiting.
	 */
	public interface BackPressHandler {
		boolean handleBackPress();
	}

}
