/*
 * Checks ActIntro, the first screen, which reads the SIM's line-1 number, stores it with the app
 * version and a device id in __CALL_PREF__, syncs device contacts into CallDatabase and opens
 * ActMain after a delay. startWithLine sets the line-1 number before building the intro, so each
 * call starts a fresh intro with that number. With no number the intro shows a dialog, saves
 * nothing and starts nothing until its button closes the app.
 */
package com.velrania.fm24call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.velrania.fm24call.db.CallDatabase;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {

    private ActIntro startWithLine(String line1) {
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(line1);
        return Robolectric.buildActivity(ActIntro.class).setup().get();
    }

    @Test
    public void startSavesThePhoneSyncsContactsAndOpensMain() {
        // A device contact with a +81 number must be synced under the Japan category.
        addDeviceContact("Tanaka", "+81 3-1234-5678", null);
        ActIntro intro = startWithLine("+821012345678");
        SharedPreferences pref = context.getSharedPreferences("__CALL_PREF__", 0);
        // The +82 prefix is replaced by a leading 0: +821012345678 is saved as 01012345678.
        assertEquals("01012345678", pref.getString("phoneNumber", null));
        assertEquals("1.0.0", pref.getString("appVersion", null));
        // The expected id is the device id 354000000000001 followed by the ANDROID_ID
        // 5d2c8e41a9f0b376 that AppStart.preparePhone sets.
        assertEquals("3540000000000015d2c8e41a9f0b376", pref.getString("deviceId", null));
        assertTrue(pref.getBoolean("firstSynced", false));
        CallDatabase db = new CallDatabase(context);
        assertEquals("일본", db.getContacts().get(0).getCategory().getName());
        db.close();

        // After 1100 ms nothing has started, while 100 ms more, 1200 in all, opens ActMain, so the
        // delay lies between the two.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertNull(started());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(ActMain.class.getName(), started().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void lineNumberIsNormalised() {
        startWithLine("821012345678");
        assertEquals("01012345678", context.getSharedPreferences("__CALL_PREF__", 0).getString("phoneNumber", null));
        startWithLine("+82 10-1234-5678");
        // With spaces and dashes in the number, only the last group, 5678, is saved.
        assertEquals("5678", context.getSharedPreferences("__CALL_PREF__", 0).getString("phoneNumber", null));
    }

    @Test
    public void withoutALineNumberTheUsimDialogClosesTheApp() {
        startWithLine("");
        assertNotNull(dialog());
        ActIntro intro = startWithLine(null);
        AlertDialog failure = dialog();
        assertNotNull(failure);
        assertFalse(context.getSharedPreferences("__CALL_PREF__", 0).contains("phoneNumber"));
        // Even past the intro's usual delay nothing starts while the dialog is up.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertNull(started());
        failure.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(intro.isFinishing());
    }
}
