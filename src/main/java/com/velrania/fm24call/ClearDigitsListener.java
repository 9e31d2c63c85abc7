/*
 * A long press empties the whole TabCall dial buffer, then redraws the number and resizes the
 * text; an empty buffer is skipped.
 */
package com.velrania.fm24call;

import android.view.View;

final class ClearDigitsListener implements android.view.View.OnLongClickListener {

	/* package */ClearDigitsListener(TabCall activity) {
		owner = activity;
	}

	public final boolean onLongClick(View v) {
		if (owner.dialBuffer.length() > 0) {
			owner.dialBuffer = owner.dialBuffer.delete(0, owner.dialBuffer.length());
			owner.showNumber(owner.selectedCountry, owner.dialBuffer.toString());
			TabCall.updateTextSize(owner.phoneText);
		}
		// Returning true consumes the long press.
		return true;
	}

	final TabCall owner;
}
