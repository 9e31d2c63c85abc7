/*
 * A long press on a TabContacts row stores that row's record as selectedContact and opens the edit
 * menu for it; ContactsEditDialogListener later reads selectedContact.
 */
package com.velrania.fm24call;

import android.view.View;
import android.widget.AdapterView;

final class ContactItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {

	/* package */ContactItemLongClickListener(TabContacts activity) {
		owner = activity;
	}

	public final boolean onItemLongClick(AdapterView<?> adapterview, View view, int position, long id) {
		owner.selectedContact = owner.contactItems.get(position);
		TabContacts.showEditMenu(owner, owner.selectedContact);
		return true;
	}

	final TabContacts owner;
}
