/*
 * Stateless, shared dialog-button listener with an empty onClick; MainActivity passes it as the
 * negative button action when building the update dialog.
 */
package com.dorsarix.dtzs;

import android.content.DialogInterface;

final class LaterClickListener implements DialogInterface.OnClickListener {

	private static final LaterClickListener INSTANCE = new LaterClickListener();

	private LaterClickListener() {

	}

	public static DialogInterface.OnClickListener getInstance() {
		return INSTANCE;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
