/*
 * Gives each app test a freshly prepared phone through AppStart, and helpers that open the app
 * from its intro screen, switch tabs, write address-book rows and change network state. Further
 * helpers read back the latest toast, dialog or started intent. Subclasses use the inherited
 * context and server fields once preparePhone has run.
 */
package com.velrania.fm24call;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.ContactsContract;

import com.velrania.fm24call.stubs.AppStart;
import com.velrania.fm24call.stubs.CallServer;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The phone as the start gives it, and the app opened the way its user opens it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    Context context;
    CallServer server;

    @Before
    public void preparePhone() throws Exception {
        // Runs before each test, so every test starts from the same prepared state; server is kept
        // for subclasses.
        server = AppStart.preparePhone();
        context = RuntimeEnvironment.getApplication();
    }

    /** ActIntro, then ActMain after the intro's delay. */
    ActMain openApp() {
        return AppStart.openMain(Robolectric.buildActivity(ActIntro.class).setup().get());
    }

    @SuppressWarnings("unchecked")
    <T extends Activity> T tab(ActMain main, int index) {
        // Index 0 to 3 selects tab01 to tab04; the cast is unchecked, so a wrong type parameter
        // fails only where the caller uses the result.
        main.findViewById(new int[] { R.id.tab01, R.id.tab02, R.id.tab03, R.id.tab04 }[index]).performClick();
        return (T) main.getCurrentActivity();
    }

    /** A contact in the phone's address book, as its own contacts app writes it. */
    void addDeviceContact(String name, String home, String mobile) {
        // Inserts an empty raw contact; its id, parsed from the returned URI, ties the data rows
        // below to it.
        long id = ContentUris.parseId(context.getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues()));
        addData(id, "vnd.android.cursor.item/name", null, name);
        // For the phone data kind, data2 is the number type: 1 marks a home number and 2 a mobile.
        if (home != null) addData(id, "vnd.android.cursor.item/phone_v2", home, "1");
        if (mobile != null) addData(id, "vnd.android.cursor.item/phone_v2", mobile, "2");
    }

    private void addData(long rawContactId, String mimetype, String data1, String data2) {
        ContentValues values = new ContentValues();
        values.put("raw_contact_id", rawContactId);
        values.put("mimetype", mimetype);
        values.put("data1", data1);
        values.put("data2", data2);
        context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a request to the call service and hands its answer to the app. */
    static void await(AsyncTask task) throws Exception {
        // Blocks up to 20 seconds for the background work and throws TimeoutException after that;
        // idle then runs the result callbacks posted to the main thread.
        task.get(20, TimeUnit.SECONDS);
        idle();
    }

    void networkOff() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports the mobile network as available but disconnected.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, false));
    }

    /** A phone with Wi-Fi and no mobile radio. */
    void wifiOnly() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        // Removing the mobile entry leaves the phone with no mobile network info.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The next screen or call the app asked the phone for. */
    Intent started() {
        // Each call takes the next recorded intent off the queue, so two calls return two
        // different intents, then null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
