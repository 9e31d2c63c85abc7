package com.velrania.fm24call;

import android.view.View;
import android.widget.EditText;

final class SearchInputTypeListener implements android.view.View.OnClickListener {

	/* package */SearchInputTypeListener(ActCountry activity) {
		owner = activity;
	}

	public final void onClick(View v) {
		EditText text = (EditText) owner.findViewById(R.id.edt_search);
		// Input type 1 is InputType.TYPE_CLASS_TEXT, plain text input.
		text.setInputType(1);
	}

	final ActCountry owner;
}
