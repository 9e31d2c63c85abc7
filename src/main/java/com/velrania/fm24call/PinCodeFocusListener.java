/*
 * Watches focus on a PIN field and calls ActPinCodeCharge.noOp() only when focus is lost; gaining
 * focus does nothing.
 */
package com.velrania.fm24call;

import android.view.View;

/*
 * PIN 입력란이 포커스를 잃을 때 처리
 */
final class PinCodeFocusListener implements View.OnFocusChangeListener {
	final ActPinCodeCharge activity;

	PinCodeFocusListener(ActPinCodeCharge activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			ActPinCodeCharge.noOp();
		}
	}
}
