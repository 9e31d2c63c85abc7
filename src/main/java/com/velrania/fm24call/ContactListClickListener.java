/*
 * A tap on a TabContacts row stores the contact as selectedContact, which ContactsDialogListener
 * later dials, then passes it to TabContacts.chooseNumber.
 */
package com.velrania.fm24call;

import android.view.View;
import android.widget.AdapterView;

final class ContactListClickListener implements android.widget.AdapterView.OnItemClickListener {

	/* package */ContactListClickListener(TabContacts activity) {
		owner = activity;
	}

	public final void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
		owner.selectedContact = owner.contactItems.get(position);
		TabContacts.chooseNumber(owner, owner.selectedContact);
	}

	final TabContacts owner;
}
