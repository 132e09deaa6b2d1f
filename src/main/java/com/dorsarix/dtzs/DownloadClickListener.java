/*
 * Click handler for the update dialog's positive button that hands the server-supplied download
 * link to whatever app handles an ACTION_VIEW intent, but only for https links; other links are
 * ignored.
 */
package com.dorsarix.dtzs;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dorsarix.dtzs.bean.RespInfo;
import com.dorsarix.dtzs.bean.VersionInfo;

final class DownloadClickListener implements View.OnClickListener {

	private final MainActivity owner;
	private final RespInfo<VersionInfo, Object> info;

	private DownloadClickListener(MainActivity owner, RespInfo<VersionInfo, Object> info) {
		this.owner = owner;
		this.info = info;

	}

	public static View.OnClickListener create(MainActivity owner, RespInfo<VersionInfo, Object> info) {
		return new DownloadClickListener(owner, info);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri content_url = Uri.parse(info.data.downLoadUrl);
		if (!"https".equals(content_url.getScheme())) {
			return;
		}
		intent.setData(content_url);
		owner.startActivity(intent);
	}
}
