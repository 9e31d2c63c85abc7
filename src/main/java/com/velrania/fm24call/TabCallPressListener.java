package com.velrania.fm24call;

import android.view.View;

/**
 * Each instance is bound to one fixed position, passed to appendDigit on every click.
 */
final class TabCallPressListener implements android.view.View.OnClickListener {

	/* package */TabCallPressListener(TabCall activity, int position) {
		owner = activity;
		this.position = position;
	}

	public final void onClick(View v) {
		TabCall.appendDigit(owner, position);
	}

	final TabCall owner;
	private final int position;
}
