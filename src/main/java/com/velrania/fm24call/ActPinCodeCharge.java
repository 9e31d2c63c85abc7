/*
 * Manages a 10-character PIN: shows the stored current PIN, takes a new one, and sends either a
 * charge request (current plus new PIN) or a PIN-info request through CallHelper, with this
 * activity as the callback. pendingPin carries the PIN that should become current across the
 * asynchronous call. onSuccess handles replies of Type 2, and onResult handles Type 1 or 3. Both
 * parse the JSON reply, store expiration date, balance and PIN in "__CALL_PREF__" on success, and
 * close the screen for response codes 6100, 1100 or 0.
 */
package com.velrania.fm24call;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velrania.fm24call.net.PinChargeCallback;
import com.velrania.fm24call.net.PinInfoCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class ActPinCodeCharge extends Activity implements PinChargeCallback, PinInfoCallback {
	private final String logTag = "soCall";
	/**
	 * Set before each request and read by the callbacks; it is reset to "" once a reply has been
	 * applied.
	 */
	String pendingPin;

	public static void noOp() {}

	private void showToast(String message) {
		int offsetYForToast = 250;
		Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.TOP, 0, offsetYForToast);
		toast.show();
	}

	@Override
	public final void onSuccess(String response) {
		// rcode stays 0 if parsing fails before ResponseCode is read, and 0 is one of the closing
		// codes, so an unparsable reply also finishes the screen.
		int rcode = 0;
		SharedPreferences pref = getSharedPreferences("__CALL_PREF__", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();

		try {
			JSONObject resultObject = new JSONObject(response);
			final int resttype = resultObject.getInt("Type");
			
			rcode = resultObject.getInt("ResponseCode");

			final String message = resultObject.getString("Message");
			if (resttype == 2) {
				
				// A non-empty Message counts as failure: it is shown, and the new-PIN field and
				// pendingPin are cleared.
				if (message.length() > 0) { // 실패
					showToast(message);
						((EditText)findViewById(R.id.txt_new_pincode)).setText("");
						pendingPin = "";											
				} else { // 성공
					// Only these codes store the new state; a reply with an empty message and any
					// other code changes nothing and keeps the screen open.
					if (rcode == 6100 || rcode == 1100 || rcode == 0) {
						
						editor.putString("currentExpirationDate", resultObject.getString("ExpirationDate")); 
						editor.putString("currentBalance", resultObject.getString("Balance"));
						// For a charge, pendingPin holds the current PIN set in
						// clickBtnChargeAction, so the current PIN stays current after charging.
						editor.putString("currentPIN", pendingPin);

						((TextView)findViewById(R.id.txt_pincode)).setText(pendingPin);
						((EditText)findViewById(R.id.txt_new_pincode)).setText("");
						pendingPin = "";											
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Runs even after a parse error and then saves whatever was put before the error.
		editor.commit();		
		
		if (rcode == 6100
				|| rcode == 1100 || rcode == 0) {			
			finish();			
		} 
	}
	
	@Override
	public final void onResult(String response) {

		int rcode = 0;		
		SharedPreferences pref = getSharedPreferences("__CALL_PREF__", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();

		try {
			JSONObject resultObject = new JSONObject(response);
			final int resttype = resultObject.getInt("Type");
			
			rcode = resultObject.getInt("ResponseCode");
			
			final String message = resultObject.getString("Message");
			// On failure, the stored PIN state is wiped: empty expiration date and PIN, and
			// balance "0".
			if (resttype == 1 || resttype == 3) {
				if (message.length() > 0) { // 실패
					showToast(message);
					editor.putString("currentExpirationDate", ""); 
					editor.putString("currentBalance", "0");
					editor.putString("currentPIN", "");
				} else { // 성공

					if (rcode == 6100 || rcode == 1100 || rcode == 0) {
						
						editor.putString("currentExpirationDate", resultObject.getString("ExpirationDate")); 
						editor.putString("currentBalance", resultObject.getString("Balance"));
						editor.putString("currentPIN", pendingPin);
						
						((TextView)findViewById(R.id.txt_pincode)).setText(pendingPin);
						((EditText)findViewById(R.id.txt_new_pincode)).setText("");
						pendingPin = "";											
					}
				}					
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		editor.commit();
		
		if (rcode == 6100
				|| rcode == 1100 || rcode == 0) {
			finish();			
		} 
	}

	private DialogInterface.OnClickListener clearDialogListener = new ClearPinCodeChargeListener(this);

	public void clickBtnChargeAction(View view) {
		Log.d(logTag, "clickCharge");
		final TextView tvPincode = (TextView)findViewById(R.id.txt_pincode);
		final EditText etNewPincode = (EditText)findViewById(R.id.txt_new_pincode);
		etNewPincode.setOnFocusChangeListener(new PinCodeFocusListener(this));

		// The soft keyboard is hidden before any toast or request.
		final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(etNewPincode.getWindowToken(), 0);
		if (!etNewPincode.getText().toString().equals("") && etNewPincode.getText().toString().length() == 10) {
			
			// With a 10-character current PIN, the two PINs must differ before a charge is sent.
			// Example: current "1234567890" and new "0987654321" sends a charge and keeps
			// "1234567890" pending.
			if (tvPincode.getText().toString().length() == 10 && etNewPincode.getText().toString().length() == 10) {
				if (tvPincode.getText().toString().equals(etNewPincode.getText().toString())) {
					showToast( "같은 PIN번호을 입력 하셨습니다. \n다시 확인하시고 재입력 해주시기 바랍니다." );
				} else {
					pendingPin = tvPincode.getText().toString();
					CallHelper.requestPinCharge(this, tvPincode.getText().toString(), etNewPincode.getText().toString(), this);			
				}
			} else if (tvPincode.getText().toString().length() == 0 && etNewPincode.getText().toString().length() == 10) {
				pendingPin = etNewPincode.getText().toString();
				CallHelper.requestPinInfo(this, "1", etNewPincode.getText().toString(), this);
			} else if (tvPincode.getText().toString().length() == 10 && etNewPincode.getText().toString().length() == 0) {
				pendingPin = tvPincode.getText().toString();
				CallHelper.requestPinInfo(this, "3", tvPincode.getText().toString(), this);
			}
		} else {
			showToast("PIN번호를 적확히 입력해 주세요.");
		}
	}
	
	public void onCreate(Bundle savedInstanceState) {
		setTitleColor(Color.WHITE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_pincodecharge);
		
		SharedPreferences pref = getSharedPreferences("__CALL_PREF__", Context.MODE_PRIVATE);
		String savedPin = pref.getString("currentPIN", "");
		pref.edit();

		((TextView)findViewById(R.id.txt_pincode)).setText(savedPin);		
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.pincharge, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_pin_clear:
            	String[] items = { "PIN 삭제하기"};
            	new AlertDialog.Builder(this).setTitle("정말로 삭제를 원하십니까?").setItems(items, clearDialogListener).create().show();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

   
	@Override
	protected void onResume() {
		super.onResume();
	}
}
