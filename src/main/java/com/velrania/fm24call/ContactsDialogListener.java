package com.velrania.fm24call;

import android.content.DialogInterface;

final class ContactsDialogListener implements android.content.DialogInterface.OnClickListener {

	/* package */ContactsDialogListener(TabContacts activity) {
		owner = activity;
	}

	/**
	 * which == 1 is passed as the boolean flag to dialContact.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.dialContact(owner.selectedContact, which == 1);
	}

	final TabContacts owner;
}
