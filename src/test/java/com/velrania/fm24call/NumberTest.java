/*
 * Checks the two screens that store the user's own phone number in the "number" preferences under
 * user_number: ActFirstInput on first use and ActNumber from settings. Both refuse an empty field
 * with the same toast and save only once a number is entered. ActNumber, whether saved, cancelled
 * or left with back, reopens ActMain with user_tab set to 3 so the settings tab shows again.
 */
package com.velrania.fm24call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NumberTest extends AppTest {

    private String savedNumber() {
        return context.getSharedPreferences("number", 0).getString("user_number", null);
    }

    @Test
    public void firstInputSavesTheNumber() {
        ActFirstInput input = Robolectric.buildActivity(ActFirstInput.class).setup().get();
        // Clicking with the field still empty must save nothing and only show the toast asking for
        // a phone number.
        input.findViewById(R.id.save_number).performClick();
        assertEquals("전화번호를 입력 하세요!!.", toast());
        ((EditText) input.findViewById(R.id.user_number)).setText("01012345678");
        input.findViewById(R.id.save_number).performClick();
        assertEquals("01012345678", savedNumber());
        assertTrue(input.isFinishing());
    }

    @Test
    public void changedNumberIsSavedAndSettingsReopen() {
        context.getSharedPreferences("number", 0).edit().putString("user_number", "01011112222").commit();
        ActNumber number = Robolectric.buildActivity(ActNumber.class).setup().get();
        assertEquals("01011112222", ((TextView) number.findViewById(R.id.now_number)).getText().toString());
        number.findViewById(R.id.edit_number).performClick();
        assertEquals("전화번호를 입력 하세요!!.", toast());
        ((EditText) number.findViewById(R.id.edit_user)).setText("01033334444");
        number.findViewById(R.id.edit_number).performClick();
        assertEquals("01033334444", savedNumber());
        assertEquals(ActMain.class.getName(), started().getComponent().getClassName());
        assertTrue(number.isFinishing());
        // The saved user_tab of 3 makes a fresh app start on the settings tab.
        assertTrue(openApp().getCurrentActivity() instanceof TabSettings);
    }

    @Test
    public void cancelAndBackReturnToSettings() {
        ActNumber number = Robolectric.buildActivity(ActNumber.class).setup().get();
        number.findViewById(R.id.back_main).performClick();
        assertEquals(ActMain.class.getName(), started().getComponent().getClassName());
        assertEquals(3, context.getSharedPreferences("tab", 0).getInt("user_tab", 0));
        // The tab preference is cleared between the two exits so the second check proves the back
        // press writes 3 itself.
        context.getSharedPreferences("tab", 0).edit().clear().commit();
        number = Robolectric.buildActivity(ActNumber.class).setup().get();
        number.onBackPressed();
        assertEquals(ActMain.class.getName(), started().getComponent().getClassName());
        assertEquals(3, context.getSharedPreferences("tab", 0).getInt("user_tab", 0));
        assertTrue(number.isFinishing());
    }
}
