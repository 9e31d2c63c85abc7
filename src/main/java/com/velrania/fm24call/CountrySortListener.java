/*
 * Applies a sort choice from a dialog to ActCountry, then reloads the free and pay lists with it
 * and the current search text.
 */
package com.velrania.fm24call;

import android.content.DialogInterface;

final class CountrySortListener implements android.content.DialogInterface.OnClickListener {

	/* package */CountrySortListener(ActCountry activity) {
		owner = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// A choice beyond 2 keeps the previous sortColumn, but the lists are still reloaded.
		switch (which) {
		case 0:
			owner.sortColumn = "name";
			break;

		case 1:
			owner.sortColumn = "enname";
			break;

		case 2:
			owner.sortColumn = "code";
			break;
		}
		owner.loadFreeList(owner.sortColumn, owner.searchText);
		owner.loadPayList(owner.sortColumn, owner.searchText);
	}

	final ActCountry owner;
}
