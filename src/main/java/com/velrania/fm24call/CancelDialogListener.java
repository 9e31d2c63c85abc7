/*
 * Negative button of the TabHistory clear prompt; a click only dismisses the dialog.
 */
package com.velrania.fm24call;

import android.content.DialogInterface;

final class CancelDialogListener implements android.content.DialogInterface.OnClickListener {

	/* package */CancelDialogListener(TabHistory activity) {
		owner = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	final TabHistory owner;
}
