/*
 * Saves the typed phone number under "user_number" in the "number" preferences, records tab 3 in
 * the "tab" preferences, then returns to the main screen; an empty field only shows a short toast.
 */
package com.velrania.fm24call;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/*
 * 입력된 전화번호를 저장하고 메인 화면의 3번 탭으로 돌아간다.
 */
final class SaveNumberListener implements View.OnClickListener {
	final ActNumber activity;
	private final EditText numberField;

	SaveNumberListener(ActNumber activity, EditText numberField) {
		this.activity = activity;
		this.numberField = numberField;
	}

	@Override
	public final void onClick(View v) {
		// Only an exactly empty string is rejected; text of spaces alone passes and is stored as
		// typed.
		if (numberField.getText().toString().equals("")) {
			Toast.makeText(activity.getApplicationContext(), "\uc804\ud654\ubc88\ud638\ub97c \uc785\ub825 \ud558\uc138\uc694!!.", Toast.LENGTH_SHORT).show();
		} else {
			SharedPreferences pref = activity.getSharedPreferences("number", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putString("user_number", numberField.getText().toString());
			editor.commit();

			// Both preference files are committed synchronously before ActMain is started, so both
			// values are written by the time it starts.
			pref = activity.getSharedPreferences("tab", Context.MODE_PRIVATE);
			editor = pref.edit();
			editor.putInt("user_tab", 3);
			editor.commit();

			Toast.makeText(activity.getApplicationContext(), "\uc218\uc815\uc644\ub8cc.", Toast.LENGTH_SHORT).show();
			activity.startActivity(new Intent(activity, ActMain.class));
			activity.finish();
		}
	}
}
