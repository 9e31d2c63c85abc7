/*
 * Cancel button of ActContactsAdd: finishes the activity without calling saveContact.
 */
package com.velrania.fm24call;

import android.view.View;

final class ContactsAddCancelListener implements android.view.View.OnClickListener {

	/* package */ContactsAddCancelListener(ActContactsAdd activity) {
		owner = activity;
	}

	public final void onClick(View v) {
		owner.finish();
	}

	final ActContactsAdd owner;
}
