/*
 * Shows a number-entry screen over a transparent dark background and gives its entry field to
 * FirstInputSaveListener, which is attached to the save button.
 */
package com.velrania.fm24call;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

public class ActFirstInput extends Activity {
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawableResource(android.R.drawable.screen_background_dark_transparent);
		this.setContentView(R.layout.act_first_input);
		Button save = (Button) findViewById(R.id.save_number);
		EditText number = (EditText) findViewById(R.id.user_number);
		save.setOnClickListener(new FirstInputSaveListener(this, number));
	}
}
