/*
 * Opens the system contact insert screen from TabContacts under request code 271828, setting
 * CallHelper.syncOnReturn first so the flag is already set when the editor returns.
 */
package com.velrania.fm24call;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

final class ContactAddListener implements android.view.View.OnClickListener {

	/* package */ContactAddListener(TabContacts activity) {
		owner = activity;
	}

	public final void onClick(View v) {
		CallHelper.syncOnReturn = true;
		Intent intent = new Intent("android.intent.action.INSERT");
		intent.setData(ContactsContract.Contacts.CONTENT_URI);
		// Request code of the system contacts editor.
		owner.startActivityForResult(intent, 271828);
	}

	final TabContacts owner;
}
