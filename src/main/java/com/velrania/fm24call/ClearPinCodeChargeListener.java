package com.velrania.fm24call;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

/*
 * 저장된 PIN 정보를 지우고 PIN 충전 화면의 입력값을 비운다.
 */
final class ClearPinCodeChargeListener implements DialogInterface.OnClickListener {
	final ActPinCodeCharge activity;

	ClearPinCodeChargeListener(ActPinCodeCharge activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		SharedPreferences pref = activity.getSharedPreferences("__CALL_PREF__", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		// These are the same three keys and reset values as in ClearPinCodeInfoListener; the
		// balance resets to the string "0", not to an empty string.
		editor.putString("currentExpirationDate", "");
		editor.putString("currentBalance", "0");
		editor.putString("currentPIN", "");
		editor.commit();

		((TextView) activity.findViewById(R.id.txt_pincode)).setText("");
		((EditText) activity.findViewById(R.id.txt_new_pincode)).setText("");
		// The pending PIN is cleared too, so it matches the emptied fields.
		activity.pendingPin = "";
	}
}
