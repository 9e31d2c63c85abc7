/*
 * Checks the PIN screens against the PIN service reached through server, with the current PIN,
 * balance and expiry date kept in the __CALL_PREF__ preferences. ActPinCodeInfo asks the service
 * about the saved PIN when it opens, and ActPinCodeCharge either registers a new PIN when none is
 * saved or adds its balance to the saved one. Both publish their background requests as
 * CallHelper.pinInfoRequest and pinChargeRequest, which the helpers await before any assertion. A
 * PIN the service does not know counts as unpaid and is refused or forgotten.
 */
package com.velrania.fm24call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PinTest extends AppTest {

    private SharedPreferences prefs() {
        return context.getSharedPreferences("__CALL_PREF__", 0);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private ActPinCodeInfo openInfo() throws Exception {
        ActPinCodeInfo info = Robolectric.buildActivity(ActPinCodeInfo.class).setup().get();
        // The request field is null when the screen did not ask the service, so it is awaited only
        // when set.
        if (CallHelper.pinInfoRequest != null) await(CallHelper.pinInfoRequest);
        return info;
    }

    private ActPinCodeCharge charge(String newPin) throws Exception {
        ActPinCodeCharge charge = Robolectric.buildActivity(ActPinCodeCharge.class).setup().get();
        ((EditText) charge.findViewById(R.id.txt_new_pincode)).setText(newPin);
        // Both fields are cleared first so a request left from an earlier screen is not awaited,
        // and a null after the click shows this click sent none.
        CallHelper.pinInfoRequest = null;
        CallHelper.pinChargeRequest = null;
        charge.clickBtnChargeAction(null);
        if (CallHelper.pinInfoRequest != null) await(CallHelper.pinInfoRequest);
        if (CallHelper.pinChargeRequest != null) await(CallHelper.pinChargeRequest);
        return charge;
    }

    @Test
    public void pinInfoAsksTheServiceAndShowsTheAnswer() throws Exception {
        server.registerPin("1234567890", 1234567, "2027-12-31");
        prefs().edit().putString("currentPIN", "1234567890").commit();
        ActPinCodeInfo info = openInfo();
        assertEquals("1234567", prefs().getString("currentBalance", null));
        assertEquals("1234567890", text(info, R.id.txt_pincode));
        // The balance is shown with thousands separators: 1234567 becomes 1,234,567, while the
        // stored value stays unformatted.
        assertEquals("1,234,567", text(info, R.id.txt_balance));
        assertEquals("2027-12-31", text(info, R.id.txt_expire));

        shadowOf((Activity) info).clickMenuItem(R.id.menu_pin_register);
        assertEquals(ActPinCodeCharge.class.getName(), started().getComponent().getClassName());
        // The charge button and the register menu item both open ActPinCodeCharge.
        info.clickBtnCharge(null);
        assertEquals(ActPinCodeCharge.class.getName(), started().getComponent().getClassName());

        shadowOf((Activity) info).clickMenuItem(R.id.menu_pin_clear);
        // Item 0 confirms clearing: the PIN becomes empty text and the balance shows 0.
        shadowOf(dialog()).clickOnItem(0);
        assertEquals("", text(info, R.id.txt_pincode));
        assertEquals("0", text(info, R.id.txt_balance));
        assertEquals("", prefs().getString("currentPIN", null));
    }

    @Test
    public void unpaidPinIsForgotten() throws Exception {
        // The stored balance of 900 is not shown because the service knows no such PIN, so the PIN
        // is dropped and 0 shown.
        prefs().edit().putString("currentPIN", "1234567890").putString("currentBalance", "900").commit();
        ActPinCodeInfo info = openInfo();
        assertEquals("", prefs().getString("currentPIN", null));
        assertEquals("0", text(info, R.id.txt_balance));
    }

    @Test
    public void newPinIsRegisteredAndSaved() throws Exception {
        server.registerPin("5555500000", 10000, "2027-06-30");
        ActPinCodeCharge charge = charge("5555500000");
        assertEquals("5555500000", prefs().getString("currentPIN", null));
        assertEquals("10000", prefs().getString("currentBalance", null));
        assertEquals("2027-06-30", prefs().getString("currentExpirationDate", null));
        assertTrue(charge.isFinishing());
    }

    @Test
    public void secondPinChargesTheSavedOne() throws Exception {
        server.registerPin("1234567890", 3000, "2027-12-31");
        server.registerPin("5555500000", 10000, "2027-06-30");
        prefs().edit().putString("currentPIN", "1234567890").commit();
        ActPinCodeCharge charge = charge("5555500000");
        assertEquals("1234567890", prefs().getString("currentPIN", null));
        // The new PIN's 10000 is added to the saved PIN's 3000, giving 13000, and the saved PIN
        // and its expiry date stay current.
        assertEquals("13000", prefs().getString("currentBalance", null));
        assertEquals("2027-12-31", prefs().getString("currentExpirationDate", null));
        assertTrue(charge.isFinishing());
    }

    @Test
    public void unreachableServiceIsReported() throws Exception {
        // Binding port 0 gets a free port from the system; closing it right away leaves a port
        // nothing listens on, and pointing https.proxyPort at it makes the service unreachable.
        ServerSocket closed = new ServerSocket(0);
        System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
        closed.close();
        prefs().edit().putString("currentPIN", "1234567890").commit();
        charge("5555500000");
        assertEquals("인터넷 연결을 확인 바랍니다.", toast());
        openInfo();
        // Both the charge and the info screen report the failure, one toast each.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void pinRulesRefuseBadInput() throws Exception {
        prefs().edit().putString("currentPIN", "1234567890").commit();
        // Entering the PIN already saved is refused with a toast, and the screen stays open.
        assertFalse(charge("1234567890").isFinishing());
        assertEquals("같은 PIN번호을 입력 하셨습니다. \n다시 확인하시고 재입력 해주시기 바랍니다.", toast());
        // Five digits are refused as an incomplete PIN.
        assertFalse(charge("12345").isFinishing());
        assertEquals("PIN번호를 적확히 입력해 주세요.", toast());
        ActPinCodeCharge unpaid = charge("9999999999");
        assertEquals("결제되지 않은 PIN번호입니다.", toast());
        // An unpaid PIN is refused, its field emptied and the saved PIN left as it was.
        assertEquals("", text(unpaid, R.id.txt_new_pincode));
        assertFalse(unpaid.isFinishing());
        assertEquals("1234567890", prefs().getString("currentPIN", null));

        shadowOf((Activity) unpaid).clickMenuItem(R.id.menu_pin_clear);
        shadowOf(dialog()).clickOnItem(0);
        assertEquals("", prefs().getString("currentPIN", null));
        assertEquals("", text(unpaid, R.id.txt_pincode));
    }
}
