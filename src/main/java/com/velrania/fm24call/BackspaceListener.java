/*
 * Deletes the last dialed character from the owning TabCall's buffer, then redraws the number for
 * the selected country and resizes the text.
 */
package com.velrania.fm24call;

import android.view.View;

final class BackspaceListener implements android.view.View.OnClickListener {

	/* package */BackspaceListener(TabCall activity) {
		owner = activity;
	}

	public final void onClick(View v) {
		// An empty buffer is skipped, so no redraw happens.
		if (owner.dialBuffer.length() != 0) {
			owner.dialBuffer = owner.dialBuffer.replace(owner.dialBuffer.length() - 1, owner.dialBuffer.length(), "");
			owner.showNumber(owner.selectedCountry, owner.dialBuffer.toString());
			TabCall.updateTextSize(owner.phoneText);
		}
	}

	final TabCall owner;
}
