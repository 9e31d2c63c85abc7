/*
 * A tap on a country list row hands its position to ActCountry.selectCountry; the row view and id
 * are ignored.
 */
package com.velrania.fm24call;

import android.view.View;
import android.widget.AdapterView;

final class CountryListClickListener implements android.widget.AdapterView.OnItemClickListener {

	/* package */CountryListClickListener(ActCountry activity) {
		owner = activity;
	}

	public final void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
		ActCountry.selectCountry(owner, position);
	}

	final ActCountry owner;
}
