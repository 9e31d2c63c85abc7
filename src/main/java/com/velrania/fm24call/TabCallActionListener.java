package com.velrania.fm24call;

import android.view.View;

/**
 * Action code picks the handler: 1 and 2 both go to requestConnect; 0 and any other value go to
 * requestCall.
 */
final class TabCallActionListener implements android.view.View.OnClickListener {

	/* package */TabCallActionListener(TabCall activity, int action) {
		owner = activity;
		this.action = action;
	}

	public final void onClick(View v) {
		switch (action) {
		case 0:
			TabCall.requestCall(owner);
			break;

		case 1:
			TabCall.requestConnect(owner);
			break;

		case 2:
			TabCall.requestConnect(owner);
			break;

		default:
			TabCall.requestCall(owner);
			break;
		}
	}

	final TabCall owner;
	private final int action;
}
