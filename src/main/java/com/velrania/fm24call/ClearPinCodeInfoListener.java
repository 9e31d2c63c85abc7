package com.velrania.fm24call;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

/*
 * 저장된 PIN 정보를 지우고 PIN 잔액 화면을 갱신한다.
 */
final class ClearPinCodeInfoListener implements DialogInterface.OnClickListener {
	final ActPinCodeInfo activity;

	ClearPinCodeInfoListener(ActPinCodeInfo activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The dialog closes first, whichever button was pressed.
		dialog.dismiss();

		SharedPreferences pref = activity.getSharedPreferences("__CALL_PREF__", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("currentExpirationDate", "");
		editor.putString("currentBalance", "0");
		editor.putString("currentPIN", "");
		// commit() is synchronous, so the values are stored before updatePinDisplay runs.
		editor.commit();
		activity.updatePinDisplay();
	}
}
