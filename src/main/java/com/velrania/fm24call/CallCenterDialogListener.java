/*
 * Dismisses the TabSettings call-center dialog and, for any chosen item, dials one fixed number
 * through CallHelper.callNumber.
 */
package com.velrania.fm24call;

import android.content.DialogInterface;

final class CallCenterDialogListener implements android.content.DialogInterface.OnClickListener {

	/* package */CallCenterDialogListener(TabSettings activity) {
		owner = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		String callNumber = "0200000000";
		CallHelper.callNumber(owner, callNumber);
	}

	final TabSettings owner;
}
