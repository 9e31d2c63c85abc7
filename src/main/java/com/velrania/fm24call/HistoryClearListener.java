/*
 * Clears all call history: rows are deleted from CallDatabase first, then the in-memory entries
 * list is emptied and the adapter is told to redraw.
 */
package com.velrania.fm24call;

import android.content.DialogInterface;

import com.velrania.fm24call.adapter.HistoryAdapter;
import com.velrania.fm24call.db.CallDatabase;

final class HistoryClearListener implements android.content.DialogInterface.OnClickListener {

	/* package */HistoryClearListener(TabHistory activity) {
		owner = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		CallDatabase db = new CallDatabase(owner.getApplicationContext());
		db.deleteAllCallLogs();
		db.close();
		owner.entries.clear();
		((HistoryAdapter) owner.getListAdapter()).notifyDataSetChanged();
	}

	final TabHistory owner;
}
