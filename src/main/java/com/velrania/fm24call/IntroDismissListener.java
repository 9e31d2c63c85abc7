/*
 * Dialog button handler for ActIntro that dismisses the dialog and then finishes the intro
 * activity.
 */
package com.velrania.fm24call;

import android.content.DialogInterface;

final class IntroDismissListener implements
		android.content.DialogInterface.OnClickListener {

	/* package */IntroDismissListener(ActIntro activity) {
		owner = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.finish();
	}

	final ActIntro owner;
}
