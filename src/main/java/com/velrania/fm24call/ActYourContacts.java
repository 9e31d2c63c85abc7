/*
 * Lets the user pick a phone number from the device address book and hands it back to the caller.
 * onCreate queries every contact, then that contact's phone rows. It builds one Schedule per
 * contact that has at least one number and files it under the country found for a number. A tap on
 * a list item reaches showPhoneChooser. That method either returns the only number at once or
 * lists the numbers in a dialog. The chosen name and number go back as result extras, and the
 * remembered contact, category and entry are what onSuccess logs.
 */
package com.velrania.fm24call;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.widget.TextView;
import android.widget.Toast;

import com.velrania.fm24call.adapter.SimpleContactAdapter;
import com.velrania.fm24call.model.Category;
import com.velrania.fm24call.net.CallCallback;
import com.velrania.fm24call.schedule.Contact;
import com.velrania.fm24call.schedule.Schedule;

import java.util.ArrayList;

public class ActYourContacts extends ListActivity implements CallCallback {
    ArrayList<Schedule> contactList;
    private Category callInfo;
    private Schedule contactInfo;
    Contact phoneEntry;

    // ** 번호가 여러개면 선택 대화상자를, 하나면 바로 결과를 돌려줌
    static void showPhoneChooser(ActYourContacts contacts, int position) {
       // position indexes contactList, the same list handed to SimpleContactAdapter.
       Schedule contact = contacts.contactList.get(position);
       // Remembered for onSuccess, with the number that is chosen.
       contacts.contactInfo = contact;
       contacts.callInfo = contact.getCategory();
       int phoneCount = contact.getItems().size();
       // Zero numbers cannot reach this point, because onCreate adds only contacts that produced
       // at least one phone row; so this branch means two or more.
       if (phoneCount != 1) {
          String[] numbers = new String[phoneCount];
          for (int i = 0; i < phoneCount; i++) {
             numbers[i] = contact.getItems().get(i).getName();
          }
          new AlertDialog.Builder(contacts)
             .setTitle(contact.getTitle() + "님의 전화번호 등록")
             .setItems(numbers, new ContactDialogClickListener(contacts, contact)).create().show();
          return;
       }
       // phoneEntry is set here only on the single-number path.
       contacts.phoneEntry = contact.getItems().get(0);
       contacts.returnContact(contact.getTitle(), contacts.phoneEntry.getName());
    }

    final void returnContact(String name, String number) {
       // The "phone" and "name" extras are what TabCall.onActivityResult reads for request 1592.
       setResult(RESULT_OK, new Intent().putExtra("phone", number).putExtra("name", name));
       finish();
    }

    @Override
    public final void onSuccess(String json) {
       // Depends on callInfo, contactInfo and phoneEntry being set beforehand; it logs with flag 1
       // and then dials using the reply.
       CallHelper.saveCallLog(getApplicationContext(), callInfo, contactInfo.getTitle(), phoneEntry.getName(),
          1);
       CallHelper.callNumber(this, json);
    }

    @Override
    public final void onError(String errorMsg) {
       Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String[] columns;

        super.onCreate(savedInstanceState);
        setTitleColor(Color.YELLOW);
        setContentView(R.layout.act_your_contact);
        ((TextView) findViewById(android.R.id.empty)).setText("");
    	contactList = new ArrayList<Schedule>();
    	ContentResolver resolver = getContentResolver();

        // Get all of the contacts.
    	columns = new String[] { ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME };
        // Projection order fixes the column indexes used below: 0 is _ID, 1 is DISPLAY_NAME.
        Cursor contactInfo = resolver.query(ContactsContract.Contacts.CONTENT_URI, columns, null, null, null);
        while (contactInfo.moveToNext()) {
            int contactId = contactInfo.getInt(0);

            // Retrieve list of Phones
            columns = new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER,
               ContactsContract.CommonDataKinds.Phone.TYPE };
            // Restricts Data rows to this contact and to the phone MIME type; in this projection
            // column 0 is NUMBER and column 1 is TYPE.
            String selection = ContactsContract.Data.CONTACT_ID + "=? AND "
               + ContactsContract.Data.MIMETYPE + "=?";
            String[] selArgs = new String[] { String.valueOf(contactId),
               ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE };
            Cursor phones = resolver.query(ContactsContract.Data.CONTENT_URI, columns, selection, selArgs, null);

            Schedule contact = null;
            while (phones.moveToNext()) {
                // Created lazily on the first phone row, so a contact with no numbers never gets a
                // Schedule.
                if (contact == null) contact = Schedule.create(contactId, contactInfo.getString(1));
                Contact entry = Contact.create(phones.getInt(1), phones.getString(0));
                // The category comes from the first number for which findCountry returns non-null;
                // later numbers are tried only while it is still null.
                if (contact.getCategory() == null)
                   contact.setCategory(CallHelper.findCountry(getApplicationContext(), entry.getName()));
                contact.addItem(entry);
            }
            phones.close();
            // Only contacts with at least one number are listed.
            if (contact != null) contactList.add(contact);
        }
		contactInfo.close();

		SimpleContactAdapter adapter = new SimpleContactAdapter(this, contactList);
		setListAdapter(adapter);
		// ContactItemClickListener gets this activity, so taps can reach showPhoneChooser.
		getListView().setOnItemClickListener(new ContactItemClickListener(this));
    }
}
