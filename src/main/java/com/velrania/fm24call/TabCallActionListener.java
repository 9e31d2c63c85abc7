package com.velrania.fm24call;

import android.view.View;

/**
 * Action code picks the handler: 1 and 2 both go to access$800; 0 and any other value go to
 * access$700.
 */
final class TabCallActionListener implements android.view.View.OnClickListener {

	/* package */TabCallActionListener(TabCall activity, int action) {
		owner = activity;
		this.action = action;
	}

	public final void onClick(View v) {
		switch (action) {
		case 0:
			TabCall.access$700(owner);
			break;

		case 1:
			TabCall.access$800(owner);
			break;

		case 2:
			TabCall.access$800(owner);
			break;

		default:
			TabCall.access$700(owner);
			break;
		}
	}

	final TabCall owner;
	private final int action;
}
