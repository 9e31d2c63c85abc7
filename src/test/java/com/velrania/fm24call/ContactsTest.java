/*
 * Exercises the contacts tab and the contact editor through their views, then checks both the app
 * database and the device address book. openContacts writes two address-book entries before the
 * app opens, so they are already in the list when it appears. appContacts and devicePhoneRows read
 * the stored state after each step. The tests cover grouping and tapping, long-press edit and
 * delete, menu sync and add, the empty list, and the editor's save, edit and validation paths.
 */
package com.velrania.fm24call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrania.fm24call.db.CallDatabase;
import com.velrania.fm24call.model.CallRecord;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ContactsTest extends AppTest {
    private ActMain main;

    /**
     * Tanaka has one number and Smith two, so three phone rows exist before any delete.
     */
    private TabContacts openContacts() {
        addDeviceContact("Tanaka", "+81312345678", null);
        addDeviceContact("Smith", "+12125550100", "+1 212-555-0199");
        main = openApp();
        return tab(main, 1);
    }

    private ArrayList<CallRecord> appContacts() {
        CallDatabase db = new CallDatabase(context);
        ArrayList<CallRecord> contacts = db.getContacts();
        db.close();
        return contacts;
    }

    /**
     * Counts phone rows across every contact in the address book.
     */
    private int devicePhoneRows() {
        Cursor c = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, "mimetype = ?",
                new String[] { ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE }, null);
        int count = c.getCount();
        c.close();
        return count;
    }

    private static String header(TabContacts contacts, int position) {
        View row = contacts.getListAdapter().getView(position, null, contacts.getListView());
        LinearLayout section = (LinearLayout) row.findViewById(R.id.section);
        // The section view shows only above the first row of a country group; null means the row
        // continues the group above it.
        return section.getVisibility() == View.VISIBLE ? ((TextView) section.getChildAt(0)).getText().toString() : null;
    }

    @Test
    public void contactsAreGroupedByCountryAndATapFillsTheDialPad() {
        addDeviceContact("Jones", null, "+12125550111");
        TabContacts contacts = openContacts();
        // Jones and Smith share one header and Tanaka starts the second group; within a group,
        // rows run by name, so Jones comes before Smith.
        assertEquals(3, contacts.getListAdapter().getCount());
        assertEquals("미국  " + CallHelper.formatLocalTime(((CallRecord) contacts.contactItems.get(0)).getCategory()), header(contacts, 0));
        assertNull(header(contacts, 1));
        assertTrue(header(contacts, 2).startsWith("일본"));
        assertEquals("Smith", ((CallRecord) contacts.contactItems.get(1)).getTitle());

        // Tapping Smith lists both numbers without the country code; item 1 picks the mobile, the
        // app switches to the dial tab with "+1 " in front, and a toast names the contact and the
        // country.
        contacts.getListView().performItemClick(null, 1, 0);
        assertEquals("[유선전화 : 2125550100, 휴대전화 : 2125550199]", java.util.Arrays.toString(shadowOf(dialog()).getItems()));
        shadowOf(dialog()).clickOnItem(1);
        TabCall call = (TabCall) main.getCurrentActivity();
        assertEquals("+1 2125550199", ((TextView) call.findViewById(R.id.txt_phone)).getText().toString());
        assertEquals("Smith님(미국)의 전화번호를 표시합니다.", toast());

        ((TabContacts) tab(main, 1)).getListView().performItemClick(null, 0, 0);
        assertEquals("+1 2125550111", ((TextView) call.findViewById(R.id.txt_phone)).getText().toString());
    }

    @Test
    public void longPressEditsOrDeletesAfterConfirmation() {
        TabContacts contacts = openContacts();
        CallRecord smith = (CallRecord) contacts.contactItems.get(0);
        // The long-press listener is called directly; item 0 edits the contact and item 1 deletes
        // it.
        contacts.getListView().getOnItemLongClickListener().onItemLongClick(contacts.getListView(), null, 0, 0);
        shadowOf(dialog()).clickOnItem(0);
        Intent edit = started();
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        // The edit intent targets the address-book contact whose id the record's getStatus
        // returns.
        assertEquals(ContactsContract.Contacts.CONTENT_URI + "/" + smith.getStatus(), edit.getDataString());

        contacts.getListView().getOnItemLongClickListener().onItemLongClick(contacts.getListView(), null, 0, 0);
        shadowOf(dialog()).clickOnItem(1);
        AlertDialog confirm = dialog();
        // Cancelling the confirmation leaves both stored contacts in place.
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(2, appContacts().size());
        contacts.getListView().getOnItemLongClickListener().onItemLongClick(contacts.getListView(), null, 0, 0);
        shadowOf(dialog()).clickOnItem(1);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, appContacts().size());
        assertEquals(1, contacts.getListAdapter().getCount());
        // Smith's two phone rows leave the address book as well: three rows become one, Tanaka's.
        assertEquals(1, devicePhoneRows());
    }

    @Test
    public void menuSyncsAndAddsThroughTheSystemEditor() {
        TabContacts contacts = openContacts();
        // Moreau is added after the list is built, so only the menu sync raises the count from two
        // to three.
        addDeviceContact("Moreau", "+33 1 23 45 67 89", "12");
        shadowOf((Activity) contacts).clickMenuItem(R.id.menu_sync);
        assertEquals("주소록 동기화가 완료 되었습니다.", toast());
        assertEquals(3, contacts.getListAdapter().getCount());

        shadowOf((Activity) contacts).clickMenuItem(R.id.menu_add);
        assertEquals(Intent.ACTION_INSERT, started().getAction());
        addDeviceContact("Weber", "+49 30 1234567", null);
        // The result that follows the insert screen brings in Weber, making four rows, and clears
        // syncOnReturn.
        contacts.onActivityResult(271828, Activity.RESULT_OK, null);
        assertEquals(4, contacts.getListAdapter().getCount());
        assertFalse(CallHelper.syncOnReturn);
    }

    @Test
    public void tappingTheEmptyListAddsAContact() {
        TabContacts contacts = tab(openApp(), 1);
        assertEquals(0, contacts.getListAdapter().getCount());
        contacts.findViewById(android.R.id.empty).performClick();
        assertEquals(Intent.ACTION_INSERT, started().getAction());
        // Opening the insert screen sets syncOnReturn; the menu-add test sees the same flag
        // cleared once the result arrives.
        assertTrue(CallHelper.syncOnReturn);
    }

    private ActContactsAdd openAdd(Intent intent) {
        return Robolectric.buildActivity(ActContactsAdd.class, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void addContactSavesToTheAddressBookAndTheApp() {
        CallDatabase db = new CallDatabase(context);
        // "wired" prefills the landline number and "country" carries a Category found by its
        // English title.
        Intent intent = new Intent(context, ActContactsAdd.class).putExtra("wired", "4165550100").putExtra("country", db.findCategory("Canada"));
        db.close();
        ActContactsAdd add = openAdd(intent);
        type(add, R.id.edt_name, "Roy");
        type(add, R.id.edt_memo, "office");
        add.findViewById(R.id.btn_add).performClick();
        assertEquals("전화번호가 성공적으로 등록되었습니다.", toast());
        assertTrue(add.isFinishing());

        CallRecord roy = appContacts().get(0);
        assertEquals("Canada", roy.getCategory().getTitle());
        assertEquals("4165550100", roy.getNumber());
        // The memo comes back through getDate.
        assertEquals("office", roy.getDate());
        Cursor c = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, new String[] { "data1" },
                "raw_contact_id = ? AND mimetype = ?", new String[] { String.valueOf(roy.getStatus()), ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE }, null);
        c.moveToFirst();
        // The address book stores the number with its country code in front.
        assertEquals("+14165550100", c.getString(0));
        c.close();

        // A sync afterwards still leaves one contact.
        CallHelper.syncContacts(context, false);
        assertEquals(1, appContacts().size());
    }

    @Test
    public void addContactEditsAStoredContact() {
        openContacts();
        CallRecord smith = appContacts().get(0);
        // "rowid" opens the stored contact for editing; the name field is locked and the mobile
        // field shows the stored mobile.
        ActContactsAdd add = openAdd(new Intent(context, ActContactsAdd.class).putExtra("rowid", smith.getId()));
        assertFalse(add.findViewById(R.id.edt_name).isEnabled());
        assertEquals("2125550199", ((EditText) add.findViewById(R.id.edt_wireless_phone)).getText().toString());
        type(add, R.id.edt_wireless_phone, "2125550188");
        add.findViewById(R.id.btn_add).performClick();
        assertEquals("2125550188", appContacts().get(0).getMemo());
        CallHelper.syncContacts(context, true);
        // The edited number survives a sync called with true.
        assertEquals("2125550188", appContacts().get(0).getMemo());
    }

    @Test
    public void addContactNeedsCountryNameAndANumber() {
        ActContactsAdd add = openAdd(new Intent(context, ActContactsAdd.class));
        // The checks run in order, country first, then name, then numbers; each failure only shows
        // a toast and keeps the screen open.
        add.findViewById(R.id.btn_add).performClick();
        assertEquals("국가를 선택해주세요.", toast());
        add.findViewById(R.id.btn_country).performClick();
        assertEquals(ActCountry.class.getName(), started().getComponent().getClassName());
        CallDatabase db = new CallDatabase(context);
        // The picker's answer is fed back by hand and carries the country with calling code 44.
        shadowOf((Activity) add).receiveResult(new Intent(add, ActCountry.class), Activity.RESULT_OK, new Intent().putExtra("country", db.findCategory(44)));
        db.close();
        assertEquals("영국", ((TextView) add.findViewById(R.id.txt_add_country)).getText().toString());
        add.findViewById(R.id.btn_add).performClick();
        assertEquals("이름을 입력해주세요.", toast());
        type(add, R.id.edt_name, "Brown");
        add.findViewById(R.id.btn_add).performClick();
        assertEquals("두 전화번호를 하나 이상 입력해주세요.", toast());
        // None of the failed attempts stored anything.
        assertTrue(appContacts().isEmpty());
        add.findViewById(R.id.btn_cancel).performClick();
        assertTrue(add.isFinishing());
    }
}
