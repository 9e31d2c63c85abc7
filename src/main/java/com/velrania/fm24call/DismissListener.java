/*
 * Dialog handler for TabContacts whose click only dismisses the dialog, whatever item was chosen.
 */
package com.velrania.fm24call;

import android.content.DialogInterface;

final class DismissListener implements android.content.DialogInterface.OnClickListener {

	/* package */DismissListener(TabContacts activity) {
		owner = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	final TabContacts owner;
}
