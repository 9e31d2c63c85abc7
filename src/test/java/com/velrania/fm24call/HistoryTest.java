/*
 * Checks the call history tab against two calls logged through CallHelper.saveCallLog. openHistory
 * writes the calls, opens the app and switches to tab 2, and each test then drives the list's
 * adapter, item clicks and long-press listener directly. Rows come back newest first, so position
 * 0 is the Vietnam call and position 1 the Japan one. Results are read back both from the adapter
 * and from a fresh CallDatabase, which each test closes after use.
 */
package com.velrania.fm24call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velrania.fm24call.db.CallDatabase;
import com.velrania.fm24call.model.Category;

import org.junit.Test;

public class HistoryTest extends AppTest {
    private ActMain main;

    /** Two calls logged as the call tab logs them: a free one to Japan, then a paid one to Vietnam. */
    private TabHistory openHistory() {
        CallDatabase db = new CallDatabase(context);
        // Categories are looked up by dialling code, 81 and 84, and the database is closed before
        // logging because saveCallLog takes only the context.
        Category japan = db.findCategory(81), vietnam = db.findCategory(84);
        db.close();
        // The last argument is 1 for the free call and 0 for the paid one, the same counts
        // TabCallTest reads back after a free and a paid call.
        CallHelper.saveCallLog(context, japan, "312345678", "312345678", 1);
        CallHelper.saveCallLog(context, vietnam, "2812345678", "2812345678", 0);
        main = openApp();
        return tab(main, 2);
    }

    private static void longPress(TabHistory history, int position) {
        // The listener is called by hand with a null view and id 0, since only the position
        // matters to these tests.
        history.getListView().getOnItemLongClickListener().onItemLongClick(history.getListView(), null, position, 0);
    }

    @Test
    public void rowsShowPastCallsAndATapLoadsTheDialPad() {
        TabHistory history = openHistory();
        assertEquals(2, history.getListAdapter().getCount());
        View row = history.getListAdapter().getView(0, null, history.getListView());
        assertEquals("2812345678", ((TextView) row.findViewById(R.id.content)).getText().toString());
        // The second line of a row must look like a minute-precision timestamp: four digits, then
        // two-digit month and day, then hours and minutes.
        assertTrue(((TextView) row.findViewById(R.id.message)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));

        // Tapping the Japan row switches to the call tab with +81 and the stored address on the
        // dial pad, and a toast names the number and Japan.
        history.getListView().performItemClick(null, 1, 0);
        TabCall call = (TabCall) main.getCurrentActivity();
        assertEquals("+81 312345678", ((TextView) call.findViewById(R.id.txt_phone)).getText().toString());
        assertEquals("312345678님(일본)의 전화번호를 표시합니다.", toast());
    }

    @Test
    public void longPressAddsToContactsOrRemoves() {
        TabHistory history = openHistory();
        longPress(history, 0);
        assertEquals("[연락처에 추가, 제거]", java.util.Arrays.toString(shadowOf(dialog()).getItems()));
        shadowOf(dialog()).clickOnItem(0);
        shadowOf(dialog()).clickOnItem(1);
        Intent add = started();
        assertEquals(ActContactsAdd.class.getName(), add.getComponent().getClassName());
        assertEquals("2812345678", add.getStringExtra("wireless"));
        assertEquals("Vietnam", ((Category) add.getSerializableExtra("country")).getTitle());

        longPress(history, 0);
        shadowOf(dialog()).clickOnItem(1);
        // Removing position 0 deletes the Vietnam call from both the list and the database,
        // leaving only the Japan one.
        assertEquals(1, history.getListAdapter().getCount());
        CallDatabase db = new CallDatabase(context);
        assertEquals("312345678", db.getCallLogs().get(0).getAddress());
        db.close();
    }

    @Test
    public void menuClearsAllAfterConfirmation() {
        TabHistory history = openHistory();
        shadowOf((Activity) history).clickMenuItem(R.id.menu_clear);
        // The negative button must leave both rows, and idle() lets anything the click posted run
        // before counting.
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(2, history.getListAdapter().getCount());
        shadowOf((Activity) history).clickMenuItem(R.id.menu_clear);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, history.getListAdapter().getCount());
        CallDatabase db = new CallDatabase(context);
        assertTrue(db.getCallLogs().isEmpty());
        db.close();
    }
}
