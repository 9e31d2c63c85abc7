package com.velrania.fm24call;

import android.view.View;

/**
 * Action 0 and any unknown code show the free list; 1 goes to showPayList.
 */
final class CountryButtonListener implements android.view.View.OnClickListener {

	/* package */CountryButtonListener(ActCountry activity, int action) {
		owner = activity;
		this.action = action;
	}

	public final void onClick(View v) {
		switch (action) {
		case 0:
			owner.showFreeList();
			break;

		case 1:
			ActCountry.showPayList(owner);
			break;

		default:
			owner.showFreeList();
			break;
		}
	}

	final ActCountry owner;
	private final int action;
}
