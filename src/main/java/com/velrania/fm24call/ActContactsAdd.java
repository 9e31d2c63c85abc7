/*
 * Lets the user create or edit one contact that has a country, a wired number, a wireless number
 * and a memo. onCreate fills the form from the database row named by the "rowid" extra. The
 * "name", "wired", "wireless" and "country" extras then override fields, and the country can also
 * arrive later through onActivityResult. The static saveContact reads the form together with the
 * shared rowId, country and contactId fields. It writes to the phone's contacts through CallHelper
 * and to CallDatabase, then finishes with RESULT_OK.
 */
package com.velrania.fm24call;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velrania.fm24call.db.CallDatabase;
import com.velrania.fm24call.model.Category;
import com.velrania.fm24call.model.CallRecord;

public class ActContactsAdd extends Activity {
	private TextView countryNameView;
	private ImageView flagView;
	/**
	 * Database row being edited; 0, the default when the "rowid" extra is absent, means saving
	 * inserts a new contact.
	 */
	int rowId;
	/**
	 * Stays null until setCountry runs, and saveContact refuses to save while it is null.
	 */
	Category country;
	/**
	 * Phone-contact id taken from the row's status column; only a value above 0 makes saveContact
	 * update the phone contact's numbers.
	 */
	int contactId;

	// Validates the input, stores the contact in the phone and in the database, then closes the screen.
	static void saveContact(ActContactsAdd activity) {
		String name = ((EditText)activity.findViewById(R.id.edt_name)).getText().toString();
		String wired = ((EditText)activity.findViewById(R.id.edt_wired_phone)).getText().toString();
		String wireless = ((EditText)activity.findViewById(R.id.edt_wireless_phone)).getText().toString();
		String memo = ((EditText)activity.findViewById(R.id.edt_memo)).getText().toString();

		// Checks run in the order country, name, numbers, so only the first missing item is
		// reported in a toast.
		if (activity.country == null) {
			Toast.makeText(activity.getApplicationContext(), "국가를 선택해주세요.", Toast.LENGTH_SHORT).show();
		} else if (name != null && !name.equals("")) {
			// At least one number must be non-empty; && binds tighter than ||, so each number's
			// null and empty checks form one pair. Example: wired "" and wireless "01012345678"
			// passes.
			if (wired != null && !wired.equals("") || wireless != null && !wireless.equals("")) {
				CallDatabase cdb = new CallDatabase(activity.getApplicationContext());
				int type = activity.country.getType();
				// An existing row is edited in place; onCreate disabled its name field, so only
				// the numbers, country and memo can differ.
				if (activity.rowId > 0) {
					if (activity.contactId > 0) {
						CallHelper.updateContactNumbers(activity, activity.contactId, activity.country.getCode(), wired, wireless);
					}
					cdb.update(activity.rowId, name, activity.country.getId(), wired, wireless, memo, type, activity.contactId);
				} else {
					// The id returned by the phone insert is stored with the new row, so a later
					// edit of that row can update the same phone contact.
					long contactId = CallHelper.insertContact(activity, name, activity.country.getCode(), wired, wireless);
					cdb.insert(name, activity.country.getId(), wired, wireless, memo, type, contactId);
				}
				cdb.close();
				activity.setResult(RESULT_OK);
				Toast.makeText(activity.getApplicationContext(), "전화번호가 성공적으로 등록되었습니다.", Toast.LENGTH_SHORT).show();
				activity.finish();
			} else {
				Toast.makeText(activity.getApplicationContext(), "두 전화번호를 하나 이상 입력해주세요.", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(activity.getApplicationContext(), "이름을 입력해주세요.", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Keeps the chosen country and shows its flag and name; onCreate and onActivityResult both
	 * call it, so the last call wins.
	 */
	private void setCountry(Category country) {
		this.country = country;
		flagView.setImageResource(country.getIconRes());
		countryNameView.setText(country.getName());
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only results for request code 314 are handled; a cancelled pick, a missing intent or a
		// null country leaves the current country unchanged.
		if (requestCode == 314) {
			if (resultCode == RESULT_OK && intent != null) {
				Category country = (Category)intent.getSerializableExtra("country");
				if (country != null) {
					setCountry(country);
				}
			}
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawableResource(android.R.drawable.screen_background_dark_transparent);		
		this.setContentView(R.layout.act_contacts_add);

		flagView = (ImageView) findViewById(R.id.img_country);
		countryNameView = (TextView) findViewById(R.id.txt_add_country);
		
		final ImageButton addSaveButton = (ImageButton) findViewById(R.id.btn_add);
		addSaveButton.setOnClickListener(new ContactsAddSaveListener(this));

		final ImageButton addCancelButton = (ImageButton) findViewById(R.id.btn_cancel);
		addCancelButton.setOnClickListener(new ContactsAddCancelListener(this));

		final ImageButton countryButton = (ImageButton) findViewById(R.id.btn_country);		
		countryButton.setOnClickListener(new ContactsAddCountryListener(this));
		
		rowId = getIntent().getIntExtra("rowid", 0);
		
		contactId = 0;
		
		if (rowId > 0) {
			CallDatabase cdb = new CallDatabase(getApplicationContext());
			CallRecord record = cdb.getContact(rowId);
			cdb.close();
			// The row's columns are reused for this form: status holds the phone-contact id, title
			// the name, number the wired number, memo the wireless number and date the memo.
			contactId = record.getStatus();
			((EditText)findViewById(R.id.edt_name)).setText(record.getTitle());
			((EditText)findViewById(R.id.edt_wired_phone)).setText(record.getNumber());
			((EditText)findViewById(R.id.edt_wireless_phone)).setText(record.getMemo());
			((EditText)findViewById(R.id.edt_memo)).setText(record.getDate());
			((EditText)findViewById(R.id.edt_name)).setEnabled(false);
			setCountry(record.getCategory());
		} else {
			((EditText)findViewById(R.id.edt_name)).setEnabled(true);
		}
		
		// Extras are applied after the database row, so a caller-supplied name, number or country
		// replaces what was loaded.
		String name = getIntent().getStringExtra("name");			

		if (name != null) ((EditText)findViewById(R.id.edt_name)).setText(name);
		String wired = getIntent().getStringExtra("wired");			

		if (wired != null) ((EditText)findViewById(R.id.edt_wired_phone)).setText(wired);
		String wireless = getIntent().getStringExtra("wireless");			

		if (wireless != null) ((EditText)findViewById(R.id.edt_wireless_phone)).setText(wireless);

		Category country = (Category)getIntent().getSerializableExtra("country");
		if (country != null) {
			setCountry(country);
		}
	}
}
