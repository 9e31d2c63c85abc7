/*
 * Click handler in ActCountry that switches the search field to plain text input, replacing
 * whatever input type it had.
 */
package com.velrania.fm24call;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;

final class SearchInputTypeListener implements android.view.View.OnClickListener {

	/* package */SearchInputTypeListener(ActCountry activity) {
		owner = activity;
	}

	public final void onClick(View v) {
		EditText text = (EditText) owner.findViewById(R.id.edt_search);
		text.setInputType(InputType.TYPE_CLASS_TEXT);
	}

	final ActCountry owner;
}
