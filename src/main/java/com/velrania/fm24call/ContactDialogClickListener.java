/*
 * Handles a tap in a dialog listing one Schedule's items: the tapped item is stored on the
 * activity, then its name and the group's title are handed back.
 */
package com.velrania.fm24call;

import android.content.DialogInterface;

import com.velrania.fm24call.schedule.Schedule;

final class ContactDialogClickListener implements DialogInterface.OnClickListener {
	final ActYourContacts activity;
	private final Schedule group;

	ContactDialogClickListener(ActYourContacts activity, Schedule group) {
		this.activity = activity;
		this.group = group;
	}

	@Override
	public final void onClick(DialogInterface dialog, int item) {
		// The tapped index is used directly on getItems(), so the dialog must list those items in
		// the same order.
		activity.phoneEntry = group.getItems().get(item);
		activity.returnContact(group.getTitle(), activity.phoneEntry.getName());
		dialog.dismiss();
	}
}
