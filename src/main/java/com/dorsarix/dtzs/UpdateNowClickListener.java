/*
 * Stateless, shared dialog-button listener with an empty onClick; MainActivity passes it as the
 * positive button action when building the update dialog.
 */
package com.dorsarix.dtzs;

import android.content.DialogInterface;

final class UpdateNowClickListener implements DialogInterface.OnClickListener {

	private static final UpdateNowClickListener INSTANCE = new UpdateNowClickListener();

	private UpdateNowClickListener() {

	}

	public static DialogInterface.OnClickListener getInstance() {
		return INSTANCE;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
