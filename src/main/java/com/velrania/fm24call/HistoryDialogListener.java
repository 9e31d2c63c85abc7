/*
 * Handles the long-press menu of a history entry, whose items depend on its level: removal deletes
 * the row from the database and the list, and add-to-contacts opens the contact-type dialog.
 */
package com.velrania.fm24call;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.velrania.fm24call.adapter.HistoryAdapter;
import com.velrania.fm24call.db.CallDatabase;
import com.velrania.fm24call.model.CallLog;

final class HistoryDialogListener implements android.content.DialogInterface.OnClickListener {

	/* package */HistoryDialogListener(TabHistory activity) {
		owner = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		CallLog item = owner.entries.get(owner.selectedIndex);
		// Level above 0 gives a one-item menu where 0 is remove; level 0 gives add at 0 and remove
		// at 1.
		if (which == 0 && item.getLevel() > 0 || which == 1 && item.getLevel() == 0) {
			CallDatabase db = new CallDatabase(owner.getApplicationContext());
			db.deleteCallLog(item.getId());
			db.close();
			owner.entries.remove(owner.selectedIndex);
			((HistoryAdapter) owner.getListAdapter()).notifyDataSetChanged();
		} else if (which == 0)
			(new AlertDialog.Builder(owner))
				.setTitle("연락처에 추가")
				.setItems(R.array.coutacts_status, owner.contactTypeListener)
				.create()
				.show();
	}

	final TabHistory owner;
}
