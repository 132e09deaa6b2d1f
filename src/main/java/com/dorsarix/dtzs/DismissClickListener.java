/*
 * Click handler for the update dialog's negative button; it reads the activity's dialog field at
 * click time and dismisses it, doing nothing when null.
 */
package com.dorsarix.dtzs;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

	private final MainActivity owner;

	private DismissClickListener(MainActivity owner) {
		this.owner = owner;

	}

	public static View.OnClickListener create (MainActivity owner){
		return new DismissClickListener(owner);
	}

	@Override
	public void onClick(View v) {
		if (owner.dialog != null) {
			owner.dialog.dismiss();
		}
	}
}
