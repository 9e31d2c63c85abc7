/*
 * Opens ActContactsAdd prefilled from the history entry at selectedIndex, putting its address
 * under a key chosen by the dialog item and its category under "country".
 */
package com.velrania.fm24call;

import android.content.DialogInterface;
import android.content.Intent;

import com.velrania.fm24call.model.CallLog;

final class HistoryAddContactListener implements android.content.DialogInterface.OnClickListener {

	/* package */HistoryAddContactListener(TabHistory activity) {
		owner = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		CallLog item = owner.entries.get(owner.selectedIndex);
		String enableType;
		// Item 0 stores the address under "wired"; any other item uses "wireless".
		if (which == 0)
			enableType = "wired";
		else
			enableType = "wireless";
		Intent intent = new Intent(owner, ActContactsAdd.class);
		intent.putExtra(enableType, item.getAddress()).putExtra("country", item.getCategory());
		owner.startActivity(intent);
	}

	final TabHistory owner;
}
