/*
 * Acts as a dial-pad tab. Typed characters go into dialBuffer and are shown with the selected
 * country's "+code" prefix, and the country's local time is refreshed every second by a Timer. The
 * starting country is the name saved under "user_country" (default "미국"), looked up in
 * CallDatabase. It changes through the country picker (request 314), a picked phone contact
 * (request 1592) or a hand-off left in CallHelper's static fields by the contacts tab. The two
 * call buttons go through CallHelper.requestCall and requestPayCall. Replies arrive in onSuccess
 * and onConnectResult, which log the call and dial.
 */
package com.velrania.fm24call;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.velrania.fm24call.db.CallDatabase;
import com.velrania.fm24call.model.Category;
import com.velrania.fm24call.model.CallRecord;
import com.velrania.fm24call.net.CallCallback;
import com.velrania.fm24call.net.PinCallback;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class TabCall extends Activity implements CallCallback, PinCallback {
	Handler handler;
	private ImageButton countryButton;
	StringBuilder dialBuffer;
	Category selectedCountry;
	TextView phoneText, timeText;
	private Button[] callButtons, digitButtons;
	private Category defaultCountry;
	private SharedPreferences prefs;
	private String userCountryCode;
	private Timer timer;
	private TimerTask timerTask;

	private DialogInterface.OnClickListener dialogClickListener = new AddContactListener(this);

	// ** 번호 길이에 맞게 글자 크기를 조정 (리스너에서 호출)
	static void updateTextSize(TextView view) {
		// adjustTextSize is private; this wrapper lets listener classes call it.
		adjustTextSize(view);
	}

	// ** 눌린 버튼에 해당하는 문자를 번호에 추가하는 메소드
	static void appendDigit(TabCall call, int index) {
		char digit;
		// Index mapping: 1 to 9 give that digit (index 7 gives '0'+7 = '7'), 10 gives '*', 11
		// gives '#', and anything else, including 0, gives '0'.
		if (index >= 1 && index <= 9) {
			digit = (char) ('0' + index);
		} else if (index == 10) {
			digit = '*';
		} else if (index == 11) {
			digit = '#';
		} else {
			digit = '0';
		}
		call.dialBuffer.append(digit);
		// The whole buffer is redrawn with its prefix, and the size is then fitted to that
		// displayed text, not to the bare digits.
		call.showNumber(call.selectedCountry, call.dialBuffer.toString());
		adjustTextSize(call.phoneText);
	}

	// ** 선택된 국가에 따라 번호를 표시하는 메소드
	private void setCountry(Category country) {
		// A non-null country clears the typed digits and saves its name, which onCreate reads back
		// on the next start. A null country keeps the digits and shows the generic icon.
		selectedCountry = country;
		if (selectedCountry != null) {
			countryButton.setImageResource(selectedCountry.getIconRes());
			dialBuffer.setLength(0);

			SharedPreferences.Editor editor = getSharedPreferences("country",
					MODE_PRIVATE).edit();
			editor.putString("user_country", selectedCountry.getName());
			editor.commit();

		} else {
			countryButton.setImageResource(R.drawable.etc);
		}
		showNumber(selectedCountry, dialBuffer.toString());
		CallHelper.showLocalTime(selectedCountry, timeText);
		// Cancels the previous timer and its refresh task first, so only one per-second refresh
		// and its thread run after repeated country changes.
		if (timerTask != null) {
			timer.cancel();
		}

		timer = null;
		timerTask = null;
		handler = null;

		timer = new Timer();
		// The new Handler is bound to the thread calling setCountry, normally the UI thread.
		handler = new Handler();
		timerTask = new RefreshTimerTask(this);
		// Delay 0 means the first refresh runs at once.
		timer.schedule(timerTask, 0L, 1000L); // 1초마다 실행
	}

	// ** 선택된 국가에 따라 번호를 표시하는 메소드
	final void showNumber(Category country, String number) {
		// Example: code 82 and "1012345678" are shown as "+82 1012345678"; with no country only
		// the digits are shown.
		if (country == null) {
			phoneText.setText(number);
		} else {
			phoneText.setText("+" + country.getCode() + " " + number);
		}
	}

	/**
	 * Length counts the prefix. For "+82 1012345678", 4 + 10 = 14 characters, which is not under
	 * 14 but is under 16, so it gets 22sp.
	 */
	private static void adjustTextSize(TextView tv) {
		int length = tv.getText().length();
		if (length < 14) { tv.setTextSize(26.0F); }
		else if (length < 16) { tv.setTextSize(22.0F); }
		else if (length < 20) { tv.setTextSize(18.0F); }
		else { tv.setTextSize(14.0F); }
	}

	// ** 입력된 번호로 전화 연결을 요청하는 메소드
	static void requestCall(TabCall call) {
		// The bare buffer digits and the selected country are passed separately; the "+code"
		// prefix exists only on screen.
		CallHelper.requestCall(call, call.selectedCountry,
				call.dialBuffer.toString(), call);
	}

	// ** 입력된 번호로 접속번호를 요청하는 메소드
	static void requestConnect(TabCall call) {
		CallHelper.requestPayCall(call, call.selectedCountry,
				call.dialBuffer.toString(), call);
	}

	@Override
	public final void onSuccess(String json) {
		// The typed digits serve as both title and number in the log, with flag 1, before dialling
		// with the reply.
		CallHelper.saveCallLog(getApplicationContext(), selectedCountry,
				dialBuffer.toString(), dialBuffer.toString(),
				1);
		CallHelper.callNumber(this, json);
	}

	@Override
	public final void onError(String errorMsg) {
		Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Only type 4 is handled. A non-empty Message is shown as a toast. Otherwise the number is
	 * saved with flag 0 and ConnectNumber is dialled. Reading ResponseCode still makes a missing
	 * key abort through JSONException, which shows the calling error.
	 */
	@Override
	public final void onConnectResult(String json) {
		try {
			JSONObject jsonRes = new JSONObject(json);
			int type = jsonRes.getInt("Type");
			jsonRes.getInt("ResponseCode");
			String message = jsonRes.getString("Message");
			if (type == 4) {
				if (message.length() > 0) {
					Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
				} else {
					String phoneNumber = jsonRes.getString("ConnectNumber");
					CallHelper.saveCallLog(getApplicationContext(),
							selectedCountry, dialBuffer.toString(),
							dialBuffer.toString(),
							0);
					CallHelper.callSupport(this, phoneNumber);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			onConnectError(getString(R.string.calling_error));
		}
	}

	@Override
	public final void onConnectError(String errorMsg) {
		Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A picker result also saves the country id under "country" in this activity's own
		// preferences; setCountry has already stored the name in the "country" file.
		if (requestCode == 314) {
			if (resultCode == RESULT_OK && data != null) {
				Category country = (Category) data.getSerializableExtra("country");
				if (country != null) {
					setCountry(country);
					prefs.edit().putInt("country", country.getId()).commit();
				}
			}
		} else if (requestCode == 1592) {
			if (resultCode == RESULT_OK && data != null) {
				String name = data.getStringExtra("name");
				String number = data.getStringExtra("phone");
				if (name != null && number != null) {
					// A found country's code is removed by dropping as many leading characters of
					// stripCountryPrefix's result as the code has digits, e.g. two for code 82.
					Category country = CallHelper.findCountry(
							getApplicationContext(), number);
					String countryText = "";
					if (country != null) {
						String code = String.valueOf(country.getCode());
						number = CallHelper.stripCountryPrefix(number).substring(code.length());
						countryText = "(" + country.getName() + ")";
						countryText.replace(" ", "");
					}
					// setCountry clears the buffer only for a non-null country; the explicit
					// delete also covers a number with no recognised country.
					setCountry(country);
					dialBuffer.delete(0, dialBuffer.length());
					dialBuffer.append(number);
					number = dialBuffer.toString();
					showNumber(country, number);

					// The honorific is added only to a non-empty name.
					if (name.length() > 0) {
						name = name + "님";
					}

					Toast.makeText(
							getApplicationContext(),
							name + countryText.replace(" ", "") + "의 전화번호를 표시합니다.",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getApplicationContext(),
							"전화번호가 등록되어있지 않은 연락처입니다.", Toast.LENGTH_SHORT)
							.show();
				}
			}
		} else if (requestCode == 1593
				&& resultCode == RESULT_OK && CallHelper.syncOnReturn) {
			// Runs only if the add-contact menu set syncOnReturn; the flag is cleared so the sync
			// happens once.
			CallHelper.syncContacts(this, false);
			CallHelper.syncOnReturn = false;
		}
	}

	@Override
	public void onBackPressed() {
		// The tab is hosted by ActMain; back presses are passed to it.
		ActMain mainParent = (ActMain) getParent();
		mainParent.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_call);

		prefs = getPreferences(MODE_PRIVATE);

		countryButton = (ImageButton) findViewById(R.id.btn_country);
		phoneText = (TextView) findViewById(R.id.txt_phone);
		timeText = (TextView) findViewById(R.id.txt_time);

		// Array indexes are the values given to each TabCallPressListener: 0 to 9 for the digits,
		// 10 for star and 11 for sharp, the same mapping appendDigit uses.
		digitButtons = new Button[12];
		digitButtons[0] = (Button) findViewById(R.id.btn_0);
		digitButtons[1] = (Button) findViewById(R.id.btn_1);
		digitButtons[2] = (Button) findViewById(R.id.btn_2);
		digitButtons[3] = (Button) findViewById(R.id.btn_3);
		digitButtons[4] = (Button) findViewById(R.id.btn_4);
		digitButtons[5] = (Button) findViewById(R.id.btn_5);
		digitButtons[6] = (Button) findViewById(R.id.btn_6);
		digitButtons[7] = (Button) findViewById(R.id.btn_7);
		digitButtons[8] = (Button) findViewById(R.id.btn_8);
		digitButtons[9] = (Button) findViewById(R.id.btn_9);
		digitButtons[10] = (Button) findViewById(R.id.btn_star);
		digitButtons[11] = (Button) findViewById(R.id.btn_sharp);

		callButtons = new Button[2];
		callButtons[0] = (Button) findViewById(R.id.btn_call1);
		callButtons[1] = (Button) findViewById(R.id.btn_call3);

		countryButton.setOnClickListener(new CountryPickerOpener(this));
		((ImageButton) findViewById(R.id.btn_back))
				.setOnClickListener(new BackspaceListener(this));
		((ImageButton) findViewById(R.id.btn_back))
				.setOnLongClickListener(new ClearDigitsListener(this));

		for (int i = 0; i < digitButtons.length; i++) {
			digitButtons[i]
					.setOnClickListener(new TabCallPressListener(this, i));
		}

		for (int i = 0; i < callButtons.length; i++) {
			callButtons[i]
					.setOnClickListener(new TabCallActionListener(this, i));
		}

		// Must exist before setCountry below, which clears it and calls showNumber; the views it
		// touches are found above for the same reason.
		dialBuffer = new StringBuilder();
		CallDatabase database = new CallDatabase(getApplicationContext());
		SharedPreferences pref = getSharedPreferences("country", MODE_PRIVATE);
		userCountryCode = pref.getString("user_country", "미국");
		defaultCountry = database.findCategory(userCountryCode);
		setCountry(defaultCountry);
		database.close();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.call, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		// Stops the per-second refresh and its thread before the activity goes away.
		if (timerTask != null) {
			timer.cancel();
		}

		super.onDestroy();
		dialBuffer = null;
		digitButtons = null;
		callButtons = null;
		countryButton = null;
		phoneText = null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_add_contact: {
			// The flag is checked when request 1593 returns.
			CallHelper.syncOnReturn = true;
			Intent addIntent = new Intent(Intent.ACTION_INSERT);
			addIntent.setData(ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(addIntent, 1593);
			break;
		}
		case R.id.menu_contacts: {
			Intent selectIntent = new Intent(this, ActYourContacts.class);
			startActivityForResult(selectIntent, 1592);
			break;
		}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// dialPending, dialRecord and dialMobile are the hand-off set by TabContacts.dialContact
		// and HistoryItemClickListener. dialMobile picks the mobile number (the record's memo)
		// over the main number.
		if (CallHelper.dialPending) {
			if (CallHelper.dialRecord != null) {
				CallRecord record = CallHelper.dialRecord;
				Category country = record.getCategory();
				// As in onActivityResult, the explicit delete below covers a record with no
				// category.
				setCountry(country);
				dialBuffer.delete(0, dialBuffer.length());
				dialBuffer.append(CallHelper.dialMobile ? record.getMemo() : record.getNumber());
				showNumber(record.getCategory(), dialBuffer.toString());

				String contactName = record.getTitle();
				if (contactName.length() > 0) {
					contactName = contactName + "님";
				}

				Toast.makeText(
						this,
						contactName
								+ "("
								+ selectedCountry.getName().replace(" ", "")
								+ ")"
								+ "의 전화번호를 표시합니다.", Toast.LENGTH_SHORT)
						.show();
			}
			// Cleared even when dialRecord is null, so a hand-off is consumed only once.
			CallHelper.dialPending = false;
			CallHelper.dialRecord = null;
			CallHelper.dialMobile = false;
		}

		Log.i("soCall", "TabCall onResume Complete!!!!!!");
	}
}
