/*
 * Reloads both country lists each time the watched text changes: the new text is stored in
 * searchText, then the free and pay lists are reloaded with the current sortColumn.
 */
package com.velrania.fm24call;

import android.text.Editable;
import android.text.TextWatcher;

final class CountrySearchWatcher implements TextWatcher {

	/* package */CountrySearchWatcher(ActCountry activity) {
		owner = activity;
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public final void afterTextChanged(Editable s) {
		owner.searchText = s.toString();
		owner.loadFreeList(owner.sortColumn, owner.searchText);
		owner.loadPayList(owner.sortColumn, owner.searchText);
	}

	final ActCountry owner;
}
