/*
 * Checks the main screen's four tab buttons and the tab choice kept in the "tab" preferences under
 * user_tab. The selected tab's button shows its _on drawable and the others their _off one,
 * compared through the resource each drawable was created from. The saved tab is opened at start,
 * and the double back press that exits resets it to 0.
 */
package com.velrania.fm24call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageButton;

import org.junit.Test;

public class MainTest extends AppTest {

    /**
     * Reads back which drawable resource the tab button is showing.
     */
    private static int icon(ActMain main, int id) {
        return shadowOf(((ImageButton) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void fourButtonsSwitchTheTabs() {
        ActMain main = openApp();
        assertTrue(main.getCurrentActivity() instanceof TabCall);
        assertEquals(R.drawable.button01_on, icon(main, R.id.tab01));
        assertTrue(tab(main, 1) instanceof TabContacts);
        assertTrue(tab(main, 2) instanceof TabHistory);
        assertTrue(tab(main, 3) instanceof TabSettings);
        assertEquals(R.drawable.button01_off, icon(main, R.id.tab01));
        assertEquals(R.drawable.button04_on, icon(main, R.id.tab04));
        assertTrue(tab(main, 0) instanceof TabCall);
    }

    @Test
    public void savedTabIsReopened() {
        // Tab 3 is the settings tab, so opening with this value must land there.
        context.getSharedPreferences("tab", 0).edit().putInt("user_tab", 3).commit();
        ActMain main = openApp();
        assertTrue(main.getCurrentActivity() instanceof TabSettings);
        assertEquals(R.drawable.button04_on, icon(main, R.id.tab04));
    }

    @Test
    public void backTwiceExitsAndResetsTheSavedTab() {
        context.getSharedPreferences("tab", 0).edit().putInt("user_tab", 2).commit();
        ActMain main = openApp();
        main.getCurrentActivity().onBackPressed();
        assertEquals("뒤로 버튼을 한 번 더 누르시면 종료됩니다.", toast());
        assertFalse(main.isFinishing());
        // The press made right after switching to tab 1 does not exit; the next one does, and
        // exiting writes 0 back to user_tab.
        tab(main, 1).onBackPressed();
        assertFalse(main.isFinishing());
        main.getCurrentActivity().onBackPressed();
        assertTrue(main.isFinishing());
        assertEquals(0, context.getSharedPreferences("tab", 0).getInt("user_tab", -1));
    }
}
