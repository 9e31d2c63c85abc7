/*
 * Forwards a tap on a contact list row to ActYourContacts.showPhoneChooser with the row position;
 * the tapped view and row id are ignored.
 */
package com.velrania.fm24call;

import android.view.View;
import android.widget.AdapterView;

/*
 * 연락처 목록 항목 선택
 */
final class ContactItemClickListener implements AdapterView.OnItemClickListener {
	final ActYourContacts activity;

	ContactItemClickListener(ActYourContacts activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ActYourContacts.showPhoneChooser(activity, position);
	}
}
