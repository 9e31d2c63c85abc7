/*
 * Saves the number typed in ActFirstInput to private preferences and closes the screen; an empty
 * field shows a toast and keeps the screen open.
 */
package com.velrania.fm24call;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

final class FirstInputSaveListener implements android.view.View.OnClickListener {

	/* package */FirstInputSaveListener(ActFirstInput activity, EditText edittext) {
		owner = activity;
		input = edittext;
	}

	public final void onClick(View v) {
		// Only the exact empty string is rejected; a value made of spaces passes and is stored.
		if (input.getText().toString().equals("")) {
			Context context = owner.getApplicationContext();
			String res = "전화번호를 입력 하세요!!.";
			Toast toast = Toast.makeText(context, res, Toast.LENGTH_SHORT);
			toast.show();
		} else {
			// HistoryItemClickListener reads "user_number" from the same preferences file.
			SharedPreferences pref = owner.getSharedPreferences("number", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = pref.edit();
			edit.putString("user_number", input.getText().toString());
			// commit writes synchronously, so the value is stored before the toast and finish.
			edit.commit();
			Context context = owner.getApplicationContext();
			String res = "저장완료.";
			Toast toast = Toast.makeText(context, res,
					Toast.LENGTH_SHORT);
			toast.show();
			owner.finish();
		}
	}

	final ActFirstInput owner;
	private final EditText input;
}
