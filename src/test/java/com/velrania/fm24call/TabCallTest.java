/*
 * Checks the call tab's dial pad and its two ways of calling, driven by clicking the pad's
 * buttons. The pad shows the country's code before the typed digits, with the country's flag and
 * local time, and saves the country name in the "country" preferences. The free call button
 * (btn_call1) and the paid one (btn_call3) publish their background requests as
 * CallHelper.callRequest or payCallRequest, which the tests await before reading the started dial
 * intent and the call log. A contact picked from the address book comes back through
 * onActivityResult with request code 1592 and replaces the typed number; code 1593 follows adding
 * a contact in the system editor and syncs contacts into CallDatabase.
 */
package com.velrania.fm24call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velrania.fm24call.db.CallDatabase;
import com.velrania.fm24call.model.CallLog;

import java.util.ArrayList;

import org.junit.Test;

public class TabCallTest extends AppTest {
    /**
     * Indexed by digit value, so '7' - '0' picks btn_7.
     */
    private static final int[] DIGITS = { R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9 };

    private static void press(TabCall call, String keys) {
        for (char c : keys.toCharArray()) {
            // Star and sharp have their own buttons; any other character must be a digit.
            call.findViewById(c == '*' ? R.id.btn_star : c == '#' ? R.id.btn_sharp : DIGITS[c - '0']).performClick();
        }
    }

    private TabCall dial(String keys) {
        // The app opens on the call tab, so the current activity is cast straight to TabCall.
        TabCall call = (TabCall) openApp().getCurrentActivity();
        press(call, keys);
        return call;
    }

    private ArrayList<CallLog> history() {
        CallDatabase db = new CallDatabase(context);
        // A fresh database is opened and closed for each read, so the list reflects what the tab
        // has written so far.
        ArrayList<CallLog> logs = db.getCallLogs();
        db.close();
        return logs;
    }

    private void savePin(String pin) {
        context.getSharedPreferences("__CALL_PREF__", 0).edit().putString("currentPIN", pin).commit();
    }

    @Test
    public void dialPadShowsNumberWithCountryFlagAndLocalTime() {
        TabCall call = dial("2125550*#");
        TextView phone = (TextView) call.findViewById(R.id.txt_phone);
        // The country code is shown as +1 before the digits, star and sharp included.
        assertEquals("+1 2125550*#", phone.getText().toString());
        call.findViewById(R.id.btn_back).performClick();
        assertEquals("+1 2125550*", phone.getText().toString());
        // A long press on back clears the digits but keeps the country prefix.
        call.findViewById(R.id.btn_back).performLongClick();
        assertEquals("+1 ", phone.getText().toString());
        assertEquals(R.drawable.flag_us, shadowOf(((ImageButton) call.findViewById(R.id.btn_country)).getDrawable()).getCreatedFromResId());
        assertEquals("미국", context.getSharedPreferences("country", 0).getString("user_country", null));
    }

    @Test
    public void localTimeIsRefreshedEverySecond() throws Exception {
        TabCall call = dial("");
        TextView time = (TextView) call.findViewById(R.id.txt_time);
        assertEquals(CallHelper.formatLocalTime(call.selectedCountry), time.getText().toString());
        time.setText("");
        // The text is cleared and the main looper run every 100 ms, for up to 50 rounds or about 5
        // seconds, until the tab's once-a-second refresh writes the time again.
        for (int i = 0; i < 50 && time.getText().length() == 0; i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals(CallHelper.formatLocalTime(call.selectedCountry), time.getText().toString());
    }

    @Test
    public void textSizeFollowsTheLengthShown() {
        TabCall call = dial("");
        TextView phone = (TextView) call.findViewById(R.id.txt_phone);
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Sizes are read in pixels and divided by scaledDensity to compare in sp.
        assertEquals(26f, phone.getTextSize() / scale, 0.01f);
        press(call, "1234567890");
        assertEquals(26f, phone.getTextSize() / scale, 0.01f);
        press(call, "1");
        // Ten digits keep 26 sp; the 11th digit gives 22, 13 digits give 18 and 17 digits give 14.
        assertEquals(22f, phone.getTextSize() / scale, 0.01f);
        press(call, "12");
        assertEquals(18f, phone.getTextSize() / scale, 0.01f);
        press(call, "1234");
        assertEquals(14f, phone.getTextSize() / scale, 0.01f);
    }

    @Test
    public void freeCallDialsTheAccessNumberAndLogsIt() throws Exception {
        TabCall call = dial("2125550100");
        call.findViewById(R.id.btn_call1).performClick();
        await(CallHelper.callRequest);
        // The number before the comma is dialled first, and the comma makes the dialer pause
        // before sending the country code 1 and the typed number.
        assertEquals("tel:15550100,12125550100", started().getDataString());
        CallLog log = history().get(0);
        assertEquals("2125550100", log.getAddress());
        // A free call is logged with count 1, a paid one with count 0.
        assertEquals(1, log.getCount());
        assertEquals("United States", log.getCategory().getTitle());

        wifiOnly();
        // A picked contact's number is sent as given, plus sign included, in place of the country
        // code and typed digits.
        call.onActivityResult(1592, Activity.RESULT_OK, new Intent().putExtra("name", "Samir").putExtra("phone", "+20212345678"));
        call.findViewById(R.id.btn_call1).performClick();
        await(CallHelper.callRequest);
        assertEquals("tel:15550100,+20212345678", started().getDataString());
    }

    @Test
    public void freeCallRefusalsAndFallbacks() throws Exception {
        TabCall call = dial("21255");
        // Five digits are refused with a toast before any call is started.
        call.findViewById(R.id.btn_call1).performClick();
        assertEquals("전화번호를 입력해주세요.", toast());
        assertNull(started());

        press(call, "50100");
        // With the stored phone number empty, the awaited request ends in a toast saying both
        // caller and receiver numbers are needed.
        context.getSharedPreferences("__CALL_PREF__", 0).edit().putString("phoneNumber", "").commit();
        call.findViewById(R.id.btn_call1).performClick();
        await(CallHelper.callRequest);
        assertEquals("발신 번호와 수신 번호가 필요합니다.", toast());
        assertNull(started());

        // With no phone number stored at all, the call fails with the calling_error message.
        context.getSharedPreferences("__CALL_PREF__", 0).edit().remove("phoneNumber").commit();
        call.findViewById(R.id.btn_call1).performClick();
        await(CallHelper.callRequest);
        assertEquals(context.getString(R.string.calling_error), toast());

        networkOff();
        call.findViewById(R.id.btn_call1).performClick();
        // Without a network the tab dials at once with no request awaited, and nothing is logged.
        assertEquals("tel:15550100,12125550100", started().getDataString());
        assertTrue(history().isEmpty());
    }

    @Test
    public void paidCallDialsTheConnectNumberAndLogsIt() throws Exception {
        server.registerPin("1234567890", 5000, "2027-12-31");
        savePin("1234567890");
        TabCall call = dial("2125550100");
        call.findViewById(R.id.btn_call3).performClick();
        await(CallHelper.payCallRequest);
        assertEquals("tel:15550100,12125550100", started().getDataString());
        assertEquals(0, history().get(0).getCount());

        call.onActivityResult(1592, Activity.RESULT_OK, new Intent().putExtra("name", "Samir").putExtra("phone", "+20212345678"));
        call.findViewById(R.id.btn_call3).performClick();
        await(CallHelper.payCallRequest);
        assertEquals("tel:15550100,+20212345678", started().getDataString());
    }

    @Test
    public void paidCallIsRefusedWithoutAPaidPin() throws Exception {
        TabCall call = dial("2125550100");
        call.findViewById(R.id.btn_call3).performClick();
        // Without a saved PIN the paid call is refused at once, before any request is awaited.
        assertEquals("현재 저장된 PIN번호가 없습니다. 설정에서 PIN CODE을 등록후 사용해 주시기 바랍니다.", toast());

        savePin("1234567890");
        call.findViewById(R.id.btn_call3).performClick();
        await(CallHelper.payCallRequest);
        assertEquals("결제되지 않은 PIN번호입니다.", toast());

        // Registering the PIN with a zero balance makes the service know it, so the refusal turns
        // from unpaid PIN to insufficient balance.
        server.registerPin("1234567890", 0, "2027-12-31");
        call.findViewById(R.id.btn_call3).performClick();
        await(CallHelper.payCallRequest);
        assertEquals("잔액이 부족합니다.", toast());
        // None of the three refusals starts a call or writes a log.
        assertNull(started());
        assertTrue(history().isEmpty());
    }

    @Test
    public void numberFromTheAddressBookFillsTheDialPad() {
        addDeviceContact("Kim", "+1 416-555-0100", "+82 10-5555-0101");
        TabCall call = dial("");
        shadowOf((Activity) call).clickMenuItem(R.id.menu_contacts);
        Intent pick = started();
        assertEquals(ActYourContacts.class.getName(), pick.getComponent().getClassName());

        ActYourContacts contacts = org.robolectric.Robolectric.buildActivity(ActYourContacts.class, pick).setup().get();
        contacts.getListView().performItemClick(null, 0, 0);
        // A contact with two numbers offers a choice, and item 0 returns the first number with the
        // contact's name.
        assertEquals(2, shadowOf(dialog()).getItems().length);
        shadowOf(dialog()).clickOnItem(0);
        Intent result = shadowOf((Activity) contacts).getResultIntent();
        assertEquals("Kim", result.getStringExtra("name"));

        call.onActivityResult(1592, Activity.RESULT_OK, result);
        // The +1 416 number is shown under +1, and the toast names Canada as its country.
        assertEquals("+1 4165550100", ((TextView) call.findViewById(R.id.txt_phone)).getText().toString());
        assertEquals("Kim님(캐나다)의 전화번호를 표시합니다.", toast());
        // A number with the 001 international prefix loses it along with country code 1:
        // 001-1-213-555-0142 shows as +1 2135550142.
        call.onActivityResult(1592, Activity.RESULT_OK, new Intent().putExtra("name", "Choi").putExtra("phone", "001-1-213-555-0142"));
        assertEquals("+1 2135550142", ((TextView) call.findViewById(R.id.txt_phone)).getText().toString());
    }

    @Test
    public void contactWithOneNumberReturnsAtOnce() {
        addDeviceContact("Lee", null, "+82 10-5555-0101");
        ActYourContacts contacts = org.robolectric.Robolectric.buildActivity(ActYourContacts.class).setup().get();
        contacts.getListView().performItemClick(null, 0, 0);
        // With a single number the result is returned without a dialog, in the contact's own
        // formatting, and the screen finishes.
        assertEquals("+82 10-5555-0101", shadowOf((Activity) contacts).getResultIntent().getStringExtra("phone"));
        assertTrue(contacts.isFinishing());
    }

    @Test
    public void contactAddedInTheSystemEditorIsSynced() {
        TabCall call = dial("");
        shadowOf((Activity) call).clickMenuItem(R.id.menu_add_contact);
        assertEquals(Intent.ACTION_INSERT, started().getAction());
        addDeviceContact("Park", "+44 20 7946 0000", null);
        // This request code makes the tab sync device contacts, so Park appears in the database
        // with +44 and the spaces removed: 2079460000.
        call.onActivityResult(1593, Activity.RESULT_OK, null);
        CallDatabase db = new CallDatabase(context);
        assertEquals("Park", db.getContacts().get(0).getTitle());
        assertEquals("2079460000", db.getContacts().get(0).getNumber());
        db.close();
    }
}
