/*
 * Checks CallHelper's country lookup from dialled prefixes, its address-book sync into the app
 * database and its Hangul decomposition, against the country table the database seeds.
 */
package com.velrania.fm24call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.velrania.fm24call.db.CallDatabase;
import com.velrania.fm24call.model.CallRecord;
import com.velrania.fm24call.model.Category;

import java.util.ArrayList;

import org.junit.Test;

public class CallHelperTest extends AppTest {

    private String country(String number) {
        // Returns the English title, or null, so the asserts can compare readable names.
        Category country = CallHelper.findCountry(context, number);
        return country == null ? null : country.getTitle();
    }

    @Test
    public void findCountryReadsPrefixAndCode() {
        assertEquals("Korea, Republic of", country("+82 10-1234-5678"));
        assertEquals("Japan", country("00181312345678"));
        assertEquals("Hong Kong", country("002852 1234 5678"));
        assertEquals("Russia", country("+74951234567"));
        assertEquals("Vietnam", country("0030084281234567"));
        assertEquals("China", country("0070086101234567"));
        // Without a + or a 00x prefix, no country is found.
        assertNull(country("0101234567"));
        assertNull(country("+"));
    }

    @Test
    public void findCountrySplitsCanadaFromTheUnitedStates() {
        // Both numbers start with +1; only the area code tells them apart.
        assertEquals("Canada", country("+1 416-555-0100"));
        assertEquals("United States", country("+1 212-555-0100"));
    }

    @Test
    public void syncStripsPrefixAndCodeAndInsertsOnce() {
        addDeviceContact("Tanaka", "00181-3-1234-5678", "+81 90 1234 5678");
        addDeviceContact("Nobody", "1234", null);
        // The sync runs twice to show that the second run adds no duplicate; Nobody's "1234" maps
        // to no country and is skipped.
        CallHelper.syncContacts(context, false);
        CallHelper.syncContacts(context, false);
        CallDatabase db = new CallDatabase(context);
        ArrayList<CallRecord> contacts = db.getContacts();
        db.close();
        assertEquals(1, contacts.size());
        // "00181-3-1234-5678" loses its 001 prefix and its 81 code, leaving 312345678; the mobile
        // comes back through getMemo, the empty memo through getDate and the type through
        // getDuration.
        assertEquals("312345678", contacts.get(0).getNumber());
        assertEquals("9012345678", contacts.get(0).getMemo());
        assertEquals("", contacts.get(0).getDate());
        assertEquals(1, contacts.get(0).getDuration());
    }

    @Test
    public void decomposeHangulSplitsSyllablesIntoJamo() {
        assertEquals("ㅎㅏㄴㄱㅜㄱ", CallHelper.decomposeHangul("한국"));
        assertEquals("ㅁㅣ USA ㄱ", CallHelper.decomposeHangul("미 USA ㄱ"));
    }
}
