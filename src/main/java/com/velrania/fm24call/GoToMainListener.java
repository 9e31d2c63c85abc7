/*
 * Returns to the main screen without saving the number, after recording tab 3 under "user_tab" in
 * the "tab" preferences so that tab is the one chosen.
 */
package com.velrania.fm24call;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

/*
 * 저장하지 않고 메인 화면의 3번 탭으로 돌아간다.
 */
final class GoToMainListener implements View.OnClickListener {
	final ActNumber activity;

	GoToMainListener(ActNumber activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		SharedPreferences pref = activity.getSharedPreferences("tab", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("user_tab", 3);
		// commit() writes synchronously, so the tab value is stored before the main screen is
		// started.
		editor.commit();

		activity.startActivity(new Intent(activity, ActMain.class));
		activity.finish();
	}
}
