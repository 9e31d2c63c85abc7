/*
 * Startup screen that gathers the app version, a device identifier and the line's phone number,
 * runs a one-time contact sync, and saves these with carrier details in the "__CALL_PREF__"
 * preferences. Each value is read in its own try block, so a failure leaves that value null. Any
 * null value stops startup with a dialog. On success, navigation is posted to run 1200 ms later
 * through IntroNavigateRunnable.
 */
package com.velrania.fm24call;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.velrania.fm24call.db.CallDatabase;

public class ActIntro extends Activity {
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.act_intro);
		
		String version = null;
		try {
			version = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionName;
		} catch (Exception e) {
		}
		
		String user_did = null;
		try {
			String deviceId = ((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			// The identifier joins the telephony device id and ANDROID_ID; if either call throws,
			// user_did stays null.
			user_did = deviceId + Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
		}
		
		String number = null;
		try {
			// A null or empty line number throws inside this try and leaves number null. Example:
			// "+821012345678" becomes "01012345678", and "821012345678" becomes "0"+"1012345678".
			number = ((TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
			number = number.replace("+82", "0");
			String tail = number.substring(2, number.length());
			String head = number.substring(0, 2).replace("82", "0");
			number = head+tail;
			
			try {
				// A NumberFormatException from the parser keeps the number as it was normalized
				// above instead of failing startup.
				new PhoneNumberParser(this);
				number = PhoneNumberParser.extractLastNumber(number);
			} catch(NumberFormatException e) {
			}
		} catch (Exception e) {
			number = null;
		}
		
		TelephonyManager tel = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
		
		
		SharedPreferences firstPref = getSharedPreferences("__CALL_PREF__", Context.MODE_PRIVATE);
    	boolean firstSynced = firstPref.getBoolean("firstSynced", false);
    	
    	// The sync runs before the failure check, so it happens even when the phone check then
    	// fails; the stored flag keeps it from running again until the preference is cleared.
    	if (!firstSynced) {
    		Log.i("soCall", "First Sync Contacts is Started!!!! - " + System.currentTimeMillis());
	    	CallHelper.syncContacts(this, true);
	    	SharedPreferences.Editor editor = firstPref.edit();
	    	editor.putBoolean("firstSynced", true);
	    	editor.commit();
	    	Log.i("soCall", "First Sync Contacts is Done!!!! - " + System.currentTimeMillis());
    	}
		
		if (version == null || number == null || user_did == null) {
			AlertDialog.Builder failDialog = new AlertDialog.Builder(this);
			failDialog.setTitle(R.string.app_name_full);
			failDialog.setMessage("휴대전화 확인에 실패하였습니다.\nUSIM 카드가 정상적으로 장착되어있는지 확인해주시기 바랍니다.");
			failDialog.setPositiveButton("확인", new IntroDismissListener(this));
			failDialog.create().show();
			return;
		}
		
		SharedPreferences pref = getSharedPreferences("__CALL_PREF__", Context.MODE_PRIVATE);
		// An existing user_code is kept, and the default is written only when none is stored.
		String user_code = pref.getString("user_code", "00000-00000");		
		
		SharedPreferences.Editor editor = pref.edit();
		
		editor.putString("appVersion", version);
		editor.putString("phoneNumber", number);
		editor.putString("deviceId", user_did);
		editor.putString("user_code", user_code);
		editor.putString("simOpName", tel.getSimOperatorName());
		editor.putString("carrier", tel.getNetworkOperatorName());
		editor.putString("countryIso", tel.getNetworkCountryIso());
		editor.putString("netOperator", tel.getNetworkOperator());
		editor.commit();

		new CallDatabase(getApplicationContext()).close();

		// The failure path returns before this line, so navigation is scheduled only when all
		// three values were read.
		new Handler().postDelayed(new IntroNavigateRunnable(this), 1200);					
	}
}
