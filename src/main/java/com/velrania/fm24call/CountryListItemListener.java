package com.velrania.fm24call;

import android.view.View;
import android.widget.AdapterView;

/**
 * Same handler as CountryListClickListener; the position goes to selectCountry.
 */
final class CountryListItemListener implements android.widget.AdapterView.OnItemClickListener {

	/* package */CountryListItemListener(ActCountry activity) {
		owner = activity;
	}

	public final void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
		ActCountry.selectCountry(owner, position);
	}

	final ActCountry owner;
}
