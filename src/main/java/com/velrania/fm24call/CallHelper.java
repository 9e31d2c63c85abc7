/*
 * Static helpers behind the calling screens. They write, change and delete phone entries in the
 * Android address book, and map a number to a Category by stripping an international prefix and
 * looking up its leading digits in CallDatabase. They also place calls: a plain tel: intent when
 * neither Wi-Fi nor mobile data is connected, and otherwise a network task whose latest instance
 * is kept in a static field. syncContacts ties these together by reading every address-book
 * contact, resolving its country and inserting or updating rows in CallDatabase, while local-time
 * formatting and Hangul jamo splitting round out the set.
 */
package com.velrania.fm24call;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.format.Time;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.velrania.fm24call.schedule.Contact;
import com.velrania.fm24call.schedule.Schedule;
import com.velrania.fm24call.db.CallDatabase;
import com.velrania.fm24call.model.CallRecord;
import com.velrania.fm24call.model.Category;
import com.velrania.fm24call.net.CallCallback;
import com.velrania.fm24call.net.CallTask;
import com.velrania.fm24call.net.PinCallTask;
import com.velrania.fm24call.net.PinCallback;
import com.velrania.fm24call.net.PinChargeCallback;
import com.velrania.fm24call.net.PinChargeTask;
import com.velrania.fm24call.net.PinInfoCallback;
import com.velrania.fm24call.net.PinInfoTask;

import java.util.ArrayList;
import java.util.List;

public final class CallHelper {
    /**
     * Each request method replaces its field with a fresh task just before starting it, so each
     * field holds only the most recent task of its kind.
     */
    static CallTask callRequest = null;
    static PinCallTask payCallRequest = null;
    static PinChargeTask pinChargeRequest = null;
    static PinInfoTask pinInfoRequest = null;
    
    /**
     * International prefixes tried in this order by findCountry and stripCountryPrefix. None is a
     * prefix of another, so a number can match at most one entry.
     */
    static final String[] countryPrefixes = {
        "+", "001", "002", "003", "004", "005", "006", "007", "008", "009"
    };

    public static boolean dialMobile = false;
    public static boolean syncOnReturn = false;
    public static boolean dialPending = false;
    
    public static CallRecord dialRecord = null;
    
    /**
     * Creates one raw contact, attaches up to two phone rows and a name row, and returns the new
     * raw contact id. Each number is stored as "+", the country code and the digits, so code 82
     * with home "1012345678" gives "+821012345678". A null or empty home or mobile number is
     * skipped, but the name row is always written.
     */
    public static long insertContact(Context context, String name, int countryCode, String home, String mobile) {
        Uri rawContactUri;
        
        ContentValues contactValues = new ContentValues();
        contactValues.put("contact_id", 0);
        // This raw contact is not merged with others.
        contactValues.put("aggregation_mode", ContactsContract.RawContacts.AGGREGATION_MODE_DISABLED);
        rawContactUri = context.getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, contactValues);
        // Every data row below is tied to the new raw contact through this id, read from the end
        // of the returned URI.
        long rawContactId = ContentUris.parseId(rawContactUri);
        
        if(home != null && !home.equals("")) {
            contactValues.clear();
            contactValues.put("raw_contact_id", rawContactId);
            contactValues.put("mimetype", "vnd.android.cursor.item/phone_v2");
            // The phone type in data2 is what updateContactNumbers later matches on to find the
            // row it rewrites.
            contactValues.put("data2", ContactsContract.CommonDataKinds.Phone.TYPE_HOME);
            contactValues.put("data1", "+" + countryCode + home);
            Uri dataUri = context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, contactValues);
            Log.e("Data.phone put", dataUri.toString());
        }
        
        if(mobile != null && !mobile.equals("")) {
            contactValues.clear();
            contactValues.put("raw_contact_id", rawContactId);
            contactValues.put("mimetype", "vnd.android.cursor.item/phone_v2");
            contactValues.put("data2", ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
            contactValues.put("data1", "+" + countryCode + mobile);
            Uri dataUri = context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, contactValues);
            Log.e("Data.phone put", dataUri.toString());
        }
        
        contactValues.clear();
        contactValues.put("raw_contact_id", rawContactId);
        contactValues.put("mimetype", "vnd.android.cursor.item/name");
        contactValues.put("data3", "");   // Last Name
        contactValues.put("data2", name);   // First Name
        Uri dataUri = context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, contactValues);
        Log.e("Data.StructuredName put", dataUri.toString());
        
        return rawContactId;
    }
    
    /**
     * Resolves a country only when the number starts with one of countryPrefixes; otherwise it
     * returns null without opening the database. After the prefix is removed, the first three
     * digits are tried, then two, then one. A leading 1 is not looked up directly: the next three
     * digits pick "Canada" for the listed codes and "United States" for any other.
     */
    public static Category findCountry(Context context, String cid) {
        Category country = null;
        boolean prefixAvail = false;
        // Spaces and dashes are removed before matching, so "+1 416-555-0100" is tested as
        // "+14165550100".
        String num = cid.replace(" ", "").replace("-", "");
        
        for(String cc : countryPrefixes) {
            if(num.length() >= cc.length()) {
                // Entries longer than the number are skipped. The loop stops at the first match
                // with prefixAvail still true.
                prefixAvail = cc.equals(num.substring(0, cc.length()));
                if(prefixAvail) {
                    // For "003" and "007", two more characters are dropped along with the prefix,
                    // so "0071234" continues as "34".
                    if(cc.equals("003") || cc.equals("007"))
                        num = num.substring(cc.length()+2);
                    else
                        num = num.substring(cc.length());
                    break;
                }
            }
        }
        
        if(prefixAvail) {
            // The database is opened only for prefixed numbers. It is closed after the lookups
            // whether they succeed or not, because the catch swallows every exception.
            CallDatabase db = new CallDatabase(context);
            try {
                // Any exception here, such as fewer than three characters left after the prefix or
                // a non-digit among them, ends in the empty catch with country still null, so the
                // method returns null.
                int areacd = Integer.parseInt(num.substring(0,3));
                country = db.findCategory(areacd);
                if(country == null) {
                    areacd = Integer.parseInt(num.substring(0,2));
                    country = db.findCategory(areacd);
                }
                if(country == null) {
                    areacd = Integer.parseInt(num.substring(0,1));
                    // Example: "+14165550100" becomes "14165550100"; if neither 141 nor 14 is a
                    // category, the leading 1 sends 416 through this switch and yields Canada.
                    if(areacd == 1) {
                        // north america
                        int areacd2 = Integer.parseInt(num.substring(1,4));
                        switch(areacd2) {
                        case 204:
                        case 226:
                        case 250:
                        case 289:
                        case 306:
                        case 403:
                        case 416:
                        case 418:
                        case 438:
                        case 450:
                        case 506:
                        case 514:
                        case 519:
                        case 604:
                        case 613:
                        case 647:
                        case 705:
                        case 709:
                        case 778:
                        case 780:
                        case 807:
                        case 867:
                        case 902:
                        case 905:
                            country = db.findCategory("Canada");
                            break;
                            
                        default:
                            country = db.findCategory("United States");
                            break;
                        }
                    } else {
                        country = db.findCategory(areacd);
                    }
                }
            } catch(Exception e) {
            }
            db.close();
        }

        return country;
    }
    
    /**
     * Formats the current time in the country's time zone, or Asia/Seoul when country is null. The
     * output is the month name, the unpadded day followed by a literal 일, the short weekday, the
     * AM/PM marker and a zero-padded 12-hour clock. Month and weekday names follow the device
     * locale.
     */
    public static String formatLocalTime(Category country) {
        String tz;
        if(country != null)
            tz = country.getTimeZone();
        else
            tz = "Asia/Seoul";
        
        Time now = new Time(tz);
        now.setToNow();
        String format = now.format("%B %-d일 %a  %p %I:%M");
        
        return format;
    }
    
    /**
     * The 19 initial consonants, indexed by the syllable arithmetic in decomposeHangul; medialJamo
     * holds the 21 vowels and finalJamo the 28 final slots, where index 0 stands for no final.
     */
    private static final char[] initialJamo = {
        '\u3131', '\u3132', '\u3134', '\u3137', '\u3138', '\u3139', '\u3141',
        '\u3142', '\u3143', '\u3145', '\u3146', '\u3147', '\u3148', '\u3149',
        '\u314a', '\u314b', '\u314c', '\u314d', '\u314e'
    };
    
    private static final char[] medialJamo = {
        '\u314f', '\u3150', '\u3151', '\u3152', '\u3153', '\u3154', '\u3155',
        '\u3156', '\u3157', '\u3158', '\u3159', '\u315a', '\u315b', '\u315c',
        '\u315d', '\u315e', '\u315f', '\u3160', '\u3161', '\u3162', '\u3163'
    };
     
    private static final char[] finalJamo = {
        '\0', '\u3131', '\u3132', '\u3133', '\u3134', '\u3135', '\u3136',
        '\u3137', '\u3139', '\u313a', '\u313b', '\u313c', '\u313d', '\u313e',
        '\u313f', '\u3140', '\u3141', '\u3142', '\u3144', '\u3145', '\u3146',
        '\u3147', '\u3148', '\u314a', '\u314b', '\u314c', '\u314d', '\u314e'
    };

    /**
     * Splits each precomposed Hangul syllable (U+AC00 to U+D7A3) into its initial, medial and
     * optional final jamo, and copies every other character unchanged. The offset from U+AC00
     * equals (initial × 21 + medial) × 28 + final. For U+D55C the offset is 10588: 10588 / 28 =
     * 378 with final 4, then initial 378 / 21 = 18 and medial 378 % 21 = 0.
     */
    public static String decomposeHangul(String text) {
        StringBuffer result = new StringBuffer();
        int len = text.length();
        for (int i = 0; i < len; i++) {
            // decompose unicode Hangul to HangulJaso
            char uniVal = text.charAt(i);
            if (uniVal >= '\uac00' && uniVal <= '\ud7a3') {
                uniVal -= '\uac00';
                char initial = (char) (uniVal / 28 / 21);
                char medial = (char) (uniVal / 28 % 21);
                char finals = (char) (uniVal % 28);
                result.append(initialJamo[initial]).append(medialJamo[medial]);
                // Final index 0 means the syllable has no final consonant, so nothing is appended
                // and the empty first slot of finalJamo is never used.
                if (finals > '\0') {
                    result.append(finalJamo[finals]);
                }
            } else {
                result.append(uniVal);
            }

        }
        return result.toString();
    }
    
    /**
     * Removes spaces and dashes, then drops cc once if the cleaned number starts with it;
     * otherwise it returns the cleaned number unchanged.
     */
    private static String stripPrefix(String cid, String cc) {
        String phone = cid.replace(" ", "").replace("-", "");
        if(phone.startsWith(cc)) {
            phone = phone.substring(cc.length());
        }
        return phone;
    }

    /**
     * Numbers shorter than 6 characters only raise a toast. Otherwise the category's code is
     * prepended unless the category is null or has id 1, so code 82 with "1012345678" becomes
     * "821012345678". When offline, the phone dials the fixed number, a comma and this number;
     * when online, a new CallTask is started with the callback.
     */
    public static void requestCall(final Activity activity, final Category country, String num, final CallCallback callback) {
        if(num.length() < 6) {
            Toast.makeText(activity.getApplicationContext(), "전화번호를 입력해주세요.", Toast.LENGTH_SHORT).show();
        } else {
            if (country != null && country.getId() != 1) {
                num = country.getCode() + "" + num;
            }
            // The connectivity check decides between an ordinary phone call and the network task,
            // so a call is attempted either way.
            if (!isNetworkConnected(activity)) {
                activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:15550100," + num)));
                Log.i("soCall", "requestCall::call for OLD Case!! - " + "tel:15550100," + num);                
            } else {
                callRequest = new CallTask(activity);
                callRequest.start(callback, num);
                Log.i("soCall", "requestCall::call for Normal Case!!");
            }
        }    	
    }
    
    /**
     * Follows the same flow as requestCall but uses a PinCallTask. It proceeds only after a
     * 10-character PIN is found in the "__CALL_PREF__" preferences; the PIN is checked here and is
     * not passed to start.
     */
    public static void requestPayCall(final Activity activity, final Category country, String num, final PinCallback callback) {
    	
        if(num.length() < 6) {
            Toast.makeText(activity.getApplicationContext(), "전화번호를 입력해주세요.", Toast.LENGTH_SHORT).show();
        } else {
            // A missing "currentPIN" reads as "" and fails the 10-character check.
            SharedPreferences settings = activity.getSharedPreferences("__CALL_PREF__", Context.MODE_PRIVATE);
            String pinCode = settings.getString("currentPIN", "");
            if (pinCode.length() != 10) {
                Toast.makeText(activity.getApplicationContext(), "현재 저장된 PIN번호가 없습니다. 설정에서 PIN CODE을 등록후 사용해 주시기 바랍니다.", Toast.LENGTH_SHORT).show();
            } else {
                if (country != null && country.getId() != 1) {
                    num = country.getCode() + "" + num;
                }
                if (!isNetworkConnected(activity)) {
                    //OLD CALL CASE
                    activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "15550100," + num)));
                    Log.i("soCall", "requestPayCall::call for OLD Case!! - " + "tel:" + "15550100," + num);
                } else {
                    payCallRequest = new PinCallTask(activity);
                    payCallRequest.start(callback, num);
                    Log.i("soCall", "requestPayCall::call for Normal Case!!");                    
                }
            }
        }
    }
    
    /**
     * Unlike requestCall, this applies no length check or country code and always fires an intent.
     * When offline it prepends the fixed number and a comma; when online it dials num as given.
     */
    public static void callNumber(final Activity activity, String num) {
        if (!isNetworkConnected(activity)) {
            activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "15550100," + num)));
        } else {
            activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + num)));
        }
    }
    
    /**
     * Both pin and mobile must be exactly 10 characters, or a toast asks the user to check the
     * PIN. With no connection a toast reports it and no task starts; unlike the call methods,
     * there is no dialing fallback.
     */
    public static void requestPinCharge(final Activity activity, String mobile, String pin, final PinChargeCallback callback) {
    	
        if(pin.length() != 10 || mobile.length() != 10) {
            Toast.makeText(activity.getApplicationContext(), "PIN번호를 확인 부탁 드립니다.", Toast.LENGTH_SHORT).show();
        } else {
        	
                if (!isNetworkConnected(activity)) {
                    Toast.makeText(activity.getApplicationContext(), "인터넷 연결을 확인 바랍니다.", Toast.LENGTH_SHORT).show();
                } else {
                	pinChargeRequest = new PinChargeTask(activity);
                    pinChargeRequest.start(callback, mobile, pin);
                    Log.i("soCall", "requestPinCharge::Normal Case!!");                    
                }
        }
    }
    
    /**
     * Only mobile is length-checked; when it is not 10 characters the method returns silently with
     * no toast. pin goes to the task unchecked.
     */
    public static void requestPinInfo(final Activity activity, String pin, String mobile, final PinInfoCallback callback) {
    	
        if(mobile.length() == 10) {
        	
                if (!isNetworkConnected(activity)) {
                    Toast.makeText(activity.getApplicationContext(), "인터넷 연결을 확인 바랍니다.", Toast.LENGTH_SHORT).show();
                } else {
                	pinInfoRequest = new PinInfoTask(activity);
                    pinInfoRequest.start(callback, pin, mobile);
                    Log.i("soCall", "requestPinInfo::Normal Case!!");                    
                }
        }
    }
    
    /**
     * True when Wi-Fi or mobile data is connected. A network type the phone lacks counts as not
     * connected.
     */
    private static boolean isNetworkConnected(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
        activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean isWifiPresent = wifiInfo != null && wifiInfo.isConnected();
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        boolean isMobilePresent = mobileInfo != null && mobileInfo.isConnected();
        return isWifiPresent || isMobilePresent;
    }
    
    /**
     * Opens a CallDatabase for this single write and closes it afterwards; flag is passed through
     * unchanged.
     */
    public static void saveCallLog(Context context, Category country, String name, String number, int flag) {
        CallDatabase db = new CallDatabase(context);
        // Without a country, the call is logged under category id 1, the same id that
        // requestCall dials without a code.
        int cc = 1;
        if(country != null)
            cc = country.getId();
        db.saveCallLog(cc, name, number, flag);
        db.close();
    }
    
    /**
     * Copies address-book contacts into CallDatabase when at least one of their phone numbers
     * resolves to a country. A first pass only logs every non-null column of every contact. With
     * clear set, db.deleteAll runs before any phone is read, and the update branch below is
     * allowed; without it, contacts already recorded are left as they are.
     */
    public static void syncContacts(Context context, boolean clear) {
        CallDatabase db = new CallDatabase(context.getApplicationContext());
        
        ArrayList<Schedule> schFromContact = new ArrayList<Schedule>();
        // query contact
        ContentResolver cr = context.getContentResolver();
        String[] projection = new String[] {
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.Contacts.CONTACT_STATUS
            };

        Cursor c = cr.query(ContactsContract.Contacts.CONTENT_URI, projection, null, null, null);
        // moveToFirst followed by isAfterLast detects an empty result, in which case nothing is
        // logged.
        c.moveToFirst();
        if(!c.isAfterLast()) {
            StringBuffer sb = new StringBuffer();
            do {
                int i = 0;
                sb.append("--- Contacts Lists ---\n");
                
                String col = null;
                for(i=0;i<c.getColumnCount();i++) {
                    col = c.getString(i);
                    if(col == null)     continue;
                    sb.append(c.getColumnName(i).toUpperCase()+"("+i+") : " + c.getString(i) + "\n");
                }
                
                sb.append("\n");                
            } while(c.moveToNext());
            
            Log.i("soCall", sb.toString());
        }
        
        if(clear) 
            db.deleteAll();
        
        // rewind before the first row so the loop below visits every contact
        c.moveToPosition(-1);
        while(c.moveToNext()) {            
            int cid = c.getInt(0);
            String[] phoneProjection = new String[] {
                    ContactsContract.Data.DATA1,
                    ContactsContract.Data.DATA2,
                    ContactsContract.Data.RAW_CONTACT_ID
                };
            
            // Phone rows are filtered by this contact's id and the phone mimetype, so each row
            // gives the number (DATA1), its type (DATA2) and its raw contact id.
            Cursor phoneCursor = cr.query(ContactsContract.Data.CONTENT_URI, phoneProjection, 
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=? AND " +
                    ContactsContract.CommonDataKinds.Phone.MIMETYPE + "=?",
                    new String[] {
                        String.valueOf(cid),
                        ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
                    }, null);
            Schedule sch = null;
            while(phoneCursor.moveToNext()) {
                Log.i("soCall", "NAME : " + c.getString(1) + " ID : " + cid + " RID : " + phoneCursor.getLong(2));
                // The Schedule is created on the first phone row only, so a contact without phone
                // rows yields no schedule and is not collected. Later steps read getTime() back as
                // this contact id and getTitle() as the display name.
                if(sch == null) {
                    sch = Schedule.create(cid, c.getString(1));
                }
                // Built from the phone type column and the number column; later steps pass
                // getName() to findCountry and stripCountryPrefix as the number.
                Contact contact = Contact.create(phoneCursor.getInt(1), phoneCursor.getString(0));
                if(contact.getName().length() > 0) {
                    // Only the first number that resolves to a country sets the category. A failed
                    // lookup leaves it null, so the next number gets a try.
                    if(sch.getCategory() == null)
                        sch.setCategory(CallHelper.findCountry(context.getApplicationContext(), contact.getName()));
                    sch.addItem(contact);
                }
            }
            phoneCursor.close();
            
            if(sch != null) {
                schFromContact.add(sch);
            }
        }
        c.close();
        
        if(schFromContact.size() > 0) {
            for(Schedule schedule : schFromContact) {
                List<Contact> items = schedule.getItems();
                // Schedules whose numbers never resolved to a country are dropped here and never
                // reach the database.
                if(schedule.getCategory() != null) {
                    String log = "";
                    String cname = "", cid1 = "", cid2 = "", cid3 = "";
                    long contactId = 0;
                    int cc = 0;
                    
                    log = "[CID : " + schedule.getTime() + "] ";
                    cname = schedule.getTitle();
                    cc = schedule.getCategory().getId();
                    int type = schedule.getCategory().getType();
                    
                    // The category's numeric code as text; it is removed again after the
                    // international prefix goes, so with code 82, "+82 10-1234-5678" becomes
                    // "821012345678" and then "1012345678".
                    String prefix = String.valueOf(schedule.getCategory().getCode());
                    contactId = schedule.getTime();
                    if(items.size() > 0) {
                       
                        for(Contact item : items) {
                            log += "[" + item.getId() + ":" + item.getName() + "] ";
                            
                            // Id 2 fills cid2, while ids 1 and 3 and any other id overwrite cid1,
                            // so with several such numbers the last one read wins. cid3 always
                            // stays empty.
                            switch(item.getId())
                            {
                            case 1:
                                cid1 = item.getName();
                                cid1 = stripCountryPrefix(cid1);
                                break;
                            case 2:
                                cid2 = item.getName();
                                cid2 = stripCountryPrefix(cid2);
                                break;
                            case 3:
                                cid1 = item.getName();
                                cid1 = stripCountryPrefix(cid1);
                                break;
                            default:
                                cid1 = item.getName();
                                cid1 = stripCountryPrefix(cid1);
                                break;                                
                            }
                            
                        }
                        
                        CallRecord rec = db.findRecord(contactId);
                        // A new row is inserted unless a record for this address-book contact
                        // already exists. An existing record is rewritten only when clear is set.
                        if(rec == null || rec.getStatus() != contactId) {
                            db.insert(cname, cc, stripPrefix(cid1, prefix), stripPrefix(cid2, prefix), cid3, type, contactId);
                            Log.i("soCall", "PHONE Data Inserted!!! : " + log);
                        } else {      
                            if(clear) {
                                db.update(rec.getId(), cname, cc, stripPrefix(cid1, prefix), stripPrefix(cid2, prefix), cid3, type, contactId);
                                Log.i("soCall", "PHONE Data Updated!!! : " + log);
                            }
                        }
                    }
                }
            }
        }
        
        db.close();
    }
    
    /**
     * Writes formatLocalTime's text into the view, which falls back to Asia/Seoul when country is
     * null.
     */
    public static void showLocalTime(Category country, TextView tvTimezone) {
        String format = formatLocalTime(country);
        tvTimezone.setText(format);
    }
    
    /**
     * Deletes all address-book data rows whose contact id equals dataId, and returns true when at
     * least one row was removed.
     */
    public static boolean deleteContactData(Context context, long dataId) {
        int res;
        res = context.getContentResolver().delete(ContactsContract.Data.CONTENT_URI, ContactsContract.CommonDataKinds.Contactables.CONTACT_ID + " = ?", new String[] { String.valueOf(dataId) });
        return (res > 0);
    }
    
    /**
     * Rewrites the numbers of the existing home and mobile phone rows of the given raw contact, in
     * the same "+", code and digits form that insertContact stores. A null or empty argument
     * leaves that row alone, and a missing row is not created. The result is true whatever the
     * update counts.
     */
    public static boolean updateContactNumbers(Context context, long contactId, int countryCode, String home, String mobile) {
        String where = "";
        ContentValues contactValues = new ContentValues();
        if(home != null && !home.equals("")) {
            contactValues.clear();
            contactValues.put("data1", "+" + countryCode + home);
            where = ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID + "='" + String.valueOf(contactId) + "' AND " +
                    ContactsContract.CommonDataKinds.Phone.MIMETYPE + "='" + 
                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "' AND " +
                    ContactsContract.CommonDataKinds.Phone.DATA2 + "='" + 
                    ContactsContract.CommonDataKinds.Phone.TYPE_HOME + "'";
            // Selects by raw contact id, phone mimetype and TYPE_HOME in DATA2, the same columns
            // insertContact filled; the number of rows changed is only logged.
            int updated = context.getContentResolver().update(ContactsContract.Data.CONTENT_URI, contactValues, where, null);
            Log.e("soCall", "UPDATE - HOME : " + updated);
        }
        
        if(mobile != null && !mobile.equals("")) {
            contactValues.clear();
            contactValues.put("data1", "+" + countryCode + mobile);
            where = ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID + "='" + String.valueOf(contactId) + "' AND " +
                    ContactsContract.CommonDataKinds.Phone.MIMETYPE + "='" + 
                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "' AND " +
                    ContactsContract.CommonDataKinds.Phone.DATA2 + "='" + 
                    ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE + "'";
            int updated = context.getContentResolver().update(ContactsContract.Data.CONTENT_URI, contactValues, where, null);
            Log.e("soCall", "UPDATE - MOBILE : " + updated);
        }
        
        return true;
    }

    /**
     * Removes spaces and dashes, and removes the matching entry of countryPrefixes if the number
     * starts with one; after "003" or "007" two more characters go too, as in findCountry. "+82
     * 10" gives "8210" and "007 12 345" gives "345". Without a prefix, only spaces and dashes are
     * removed.
     */
    static String stripCountryPrefix(String cid) {
        String phone = cid.replace(" ", "").replace("-", "");
        String cc = "";
        boolean prefixAvail = false;
        for(String prefix : countryPrefixes) {
            prefixAvail = phone.startsWith(prefix);
            if(prefixAvail) {
                cc = prefix;
                break;
            }
        }
        
        if(prefixAvail) {
            if(!cc.equals("003") && !cc.equals("007"))
                phone = phone.substring(cc.length());
            else
                phone = phone.substring(cc.length() + 2);
        }
        else {
            phone = cid.replace(" ", "").replace("-", "");
        }

        return phone;
    }
    
    /**
     * When offline this dials a fixed number and ignores num; when online it dials num as given.
     */
    public static void callSupport(final Activity activity, String num) {
        if (!isNetworkConnected(activity)) {
            activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:0805550100")));
        } else {
            activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + num)));
        }    	
    }    
}
