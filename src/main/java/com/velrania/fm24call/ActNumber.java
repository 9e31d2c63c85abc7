/*
 * Shows the number saved under "user_number" in the "number" preferences and lets the user enter a
 * new one through SaveNumberListener. Pressing back stores tab index 3 in the "tab" preferences
 * and starts ActMain, so the main screen opens on its fourth tab.
 */
package com.velrania.fm24call;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class ActNumber extends Activity {
	public void onBackPressed() {
		SharedPreferences pref = getSharedPreferences("tab", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("user_tab", 3);
		editor.commit();
		finish();
		startActivity(new Intent(getApplicationContext(), ActMain.class));
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.act_number);
		
		TextView now_number = (TextView) findViewById(R.id.now_number);
		Button edit = (Button) findViewById(R.id.edit_number);
		Button cancel = (Button) findViewById(R.id.back_main);
		EditText number = (EditText) findViewById(R.id.edit_user);
		
        SharedPreferences pref = getSharedPreferences("number", Context.MODE_PRIVATE);
        // An empty string is shown when no number has been saved.
        String user_number = pref.getString("user_number", "");
		
		now_number.setText(user_number);
		edit.setOnClickListener(new SaveNumberListener(this, number));
		cancel.setOnClickListener(new GoToMainListener(this));
	}
}
