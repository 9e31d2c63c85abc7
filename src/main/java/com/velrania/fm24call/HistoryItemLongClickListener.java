/*
 * A long press on a history entry stores its position and shows a menu titled with its name, whose
 * choices go to the owner's itemMenuListener.
 */
package com.velrania.fm24call;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.velrania.fm24call.model.CallLog;

final class HistoryItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {

	/* package */HistoryItemLongClickListener(TabHistory activity) {
		owner = activity;
	}

	public final boolean onItemLongClick(AdapterView<?> adapterview, View view, int position, long id) {
		CallLog item = owner.entries.get(position);
		owner.selectedIndex = position;
		String items[];
		// Level 0 entries also offer adding to contacts, which shifts the indices
		// HistoryDialogListener checks.
		if (item.getLevel() == 0)
			items = (new String[] { "연락처에 추가", "제거" });
		else
			items = (new String[] { "제거" });
		(new AlertDialog.Builder(owner)).setTitle(item.getName()).setItems(items, owner.itemMenuListener).create().show();
		return true;
	}

	final TabHistory owner;
}
