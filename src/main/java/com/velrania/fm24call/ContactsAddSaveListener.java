package com.velrania.fm24call;

import android.view.View;

/**
 * Save button of ActContactsAdd; the work is done by saveContact on the owner.
 */
final class ContactsAddSaveListener implements android.view.View.OnClickListener {

	/* package */ContactsAddSaveListener(ActContactsAdd activity) {
		owner = activity;
	}

	public final void onClick(View v) {
		ActContactsAdd.saveContact(owner);
	}

	final ActContactsAdd owner;
}
