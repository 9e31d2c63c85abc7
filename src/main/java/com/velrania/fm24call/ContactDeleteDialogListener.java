/*
 * Confirms deletion of one contact: the record is fixed at construction, and a click dismisses the
 * dialog and hands owner and record to TabContacts.removeContact.
 */
package com.velrania.fm24call;

import android.content.DialogInterface;

import com.velrania.fm24call.model.CallRecord;

final class ContactDeleteDialogListener implements android.content.DialogInterface.OnClickListener {

	/* package */ContactDeleteDialogListener(TabContacts tabcontacts, CallRecord callrecord) {
		owner = tabcontacts;
		contact = callrecord;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		TabContacts.removeContact(owner, contact);
	}

	final TabContacts owner;
	private final CallRecord contact;
}
