/*
 * Shows the PIN, balance and expiry date stored in the "__CALL_PREF__" preferences and refreshes
 * them from a server reply. onCreate first draws the stored values. If the stored PIN is exactly
 * 10 characters, it also asks CallHelper for fresh data, which comes back through onResult.
 * onResult writes the reply into the same preferences and redraws. The charge button and the
 * register menu item open ActPinCodeCharge, and the clear item asks for confirmation in a dialog.
 */
package com.velrania.fm24call;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.velrania.fm24call.net.PinInfoCallback;

import java.text.NumberFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class ActPinCodeInfo extends Activity implements PinInfoCallback {
	private final String logTag = "soCall";
	private String pinCode;
	private long balance;
	private DialogInterface.OnClickListener deleteListener = new ClearPinCodeInfoListener(this);

	public ActPinCodeInfo() {
	}

	/**
	 * Balance is stored as a string and parsed with Long.parseLong, so a non-numeric stored value
	 * throws here. It is then formatted with the default locale's grouping, e.g. "12345" becomes
	 * "12,345" in an English locale.
	 */
	public final void updatePinDisplay() {
		TextView pinText = (TextView) findViewById(R.id.txt_pincode);
		TextView balanceText = (TextView) findViewById(R.id.txt_balance);
		TextView expiredText = (TextView) findViewById(R.id.txt_expire);
		SharedPreferences pref = getSharedPreferences("__CALL_PREF__", MODE_PRIVATE);
		String str = pref.getString("currentPIN", "");
		pinText.setText(str);
		str = pref.getString("currentBalance", "0");
		balance = Long.parseLong(str);
		str = NumberFormat.getInstance().format(balance);
		balanceText.setText(str);
		str = pref.getString("currentExpirationDate", "");
		expiredText.setText(str);
	}

	@Override
	public final void onResult(String request) {
		SharedPreferences.Editor editor = getSharedPreferences("__CALL_PREF__", MODE_PRIVATE).edit();
		try {
			JSONObject json = new JSONObject(request);
			int type = json.getInt("Type");
			int responseCode = json.getInt("ResponseCode");
			String message = json.getString("Message");
			// Only types 1 and 3 change the preferences. A non-empty Message wipes the PIN,
			// balance and expiry. Otherwise codes 6100, 1100 or 0 store the new expiry and balance
			// and leave the PIN as it is. Any other code changes nothing.
			if (type == 1 || type == 3) {
				if (message.length() > 0) { // 에러메시지가 있다면
					editor.putString("currentExpirationDate", "");
					editor.putString("currentBalance", "0");
					editor.putString("currentPIN", "");

				} else if (responseCode == 6100 || responseCode == 1100 || responseCode == 0) {
					// 에러메시지가 없다면;
					String expire = json.getString("ExpirationDate");
					String balance = json.getString("Balance");
					editor.putString("currentExpirationDate", expire);
					editor.putString("currentBalance", balance);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs even after a JSONException. The puts happen only after every read has succeeded, so
		// a failed parse stores nothing and the screen is just redrawn.
		editor.commit();
		updatePinDisplay();
	}

	public void clickBtnCharge(View view) {
		Log.d(logTag, "clickCharge");
		Intent intent = new Intent(this, ActPinCodeCharge.class);
		intent.putExtra("pincode", pinCode);
		startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		SharedPreferences pref = getSharedPreferences("__CALL_PREF__", MODE_PRIVATE);
		String pin = pref.getString("currentPIN", "");
		// Any other length, including an empty PIN, skips the request, and the screen shows only
		// the stored values.
		if (pin.length() == 10) {
			CallHelper.requestPinInfo(this, "3", pin, this);
		}

		setTitleColor(Color.WHITE);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_pincodeinfo);

		// Shows stored values at once; the server reply, if one was requested, redraws later
		// through onResult.
		updatePinDisplay();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.pininfo, menu);
		return true;
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case R.id.menu_pin_register: {
			Intent intent = new Intent(this, ActPinCodeCharge.class);
			intent.putExtra("pincode", pinCode);
			startActivity(intent);
		}
			break;
		case R.id.menu_pin_clear: {
			// The single item is handled by deleteListener, which is built once with this
			// activity.
			String[] items = { "PIN 삭제하기" };
			AlertDialog dialog = new AlertDialog.Builder(this)
					.setTitle("정말로 삭제를 원하십니까?").setItems(items, deleteListener)
					.create();
			dialog.show();
		}
			break;

		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {

		super.onResume();
		// Rereads the preferences on every return, so values written while another screen was in
		// front are shown.
		updatePinDisplay();
	}
}
