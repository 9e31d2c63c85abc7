package com.velrania.fm24call;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * Edit menu for the selected contact: 0 opens the system editor, 1 goes to confirmRemove, any other
 * choice only closes the dialog.
 */
final class ContactsEditDialogListener implements android.content.DialogInterface.OnClickListener {

	/* package */ContactsEditDialogListener(TabContacts activity) {
		owner = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (which == 0) {
			// Flag is set before leaving for the editor.
			CallHelper.syncOnReturn = true;
			Intent intent = new Intent("android.intent.action.EDIT");
			Uri uri = ContactsContract.Contacts.CONTENT_URI;
			long contactId = owner.selectedContact.getStatus();
			// Contact URI with the id appended, e.g. id 42 gives CONTENT_URI + "/42".
			intent.setData(Uri.withAppendedPath(uri, String.valueOf(contactId)));
			// Request code of the system contacts editor.
			owner.startActivityForResult(intent, 271828);
		} else if (which == 1)
			TabContacts.confirmRemove(owner, owner.selectedContact);
	}

	final TabContacts owner;
}
