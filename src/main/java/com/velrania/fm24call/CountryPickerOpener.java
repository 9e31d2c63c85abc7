/*
 * Opens ActCountry from the TabCall screen with request code 314, the same code ActContactsAdd
 * uses for the picker.
 */
package com.velrania.fm24call;

import android.content.Intent;
import android.view.View;

final class CountryPickerOpener implements android.view.View.OnClickListener {

	/* package */CountryPickerOpener(TabCall activity) {
		owner = activity;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(owner, ActCountry.class);
		// Request code of the country picker.
		owner.startActivityForResult(intent, 314);
	}

	final TabCall owner;
}
