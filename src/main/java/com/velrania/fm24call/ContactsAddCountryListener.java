/*
 * Starts ActCountry from ActContactsAdd under request code 314, the same code CountryPickerOpener
 * uses, so results come back with that code.
 */
package com.velrania.fm24call;

import android.content.Intent;
import android.view.View;

final class ContactsAddCountryListener implements android.view.View.OnClickListener {

	/* package */ContactsAddCountryListener(ActContactsAdd activity) {
		owner = activity;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(owner, ActCountry.class);
		// Request code of the country picker.
		owner.startActivityForResult(intent, 314);
	}

	final ActContactsAdd owner;
}
