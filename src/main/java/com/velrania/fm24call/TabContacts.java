/*
 * Lists the contacts saved in CallDatabase and passes a chosen number to the call tab. A tap picks
 * a landline or mobile number through chooseNumber. dialContact then stores the record in
 * CallHelper's static fields and switches to tab 0, whose onResume fills the dial pad. A long
 * press opens an edit menu; removal deletes the address-book data and the database row and then
 * reloads. The list is reloaded on every resume, after a sync and after an add returns. The
 * CallHelper.syncOnReturn flag is set when the add screen opens and cleared by whichever path
 * syncs first.
 */
package com.velrania.fm24call;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.velrania.fm24call.adapter.ContactAdapter;
import com.velrania.fm24call.db.CallDatabase;
import com.velrania.fm24call.model.CallRecord;
import com.velrania.fm24call.net.CallCallback;

import java.util.ArrayList;

public class TabContacts extends ListActivity implements CallCallback {
    ArrayList<CallRecord> contactItems;
    CallRecord selectedContact;
    private String selectedNumber;
    DialogInterface.OnClickListener numberDialogListener = new ContactsDialogListener(this);
    DialogInterface.OnClickListener editMenuListener = new ContactsEditDialogListener(this);

    // ** db에서 연락처를 읽어 목록에 표시
    final void loadContacts() {
       CallDatabase database = new CallDatabase(getApplicationContext());
       contactItems = database.getContacts();
       database.close();
       setListAdapter(new ContactAdapter(this, contactItems));
       getListView().setOnItemClickListener(new ContactListClickListener(this));
       getListView().setOnItemLongClickListener(new ContactItemLongClickListener(this));
    }

    // ** 연락처 제거 확인 대화상자
    static void confirmRemove(TabContacts contacts, CallRecord entry) {
       // Only the positive button deletes, through ContactDeleteDialogListener; the negative one
       // is handled by DismissListener.
       new AlertDialog.Builder(contacts).setTitle(entry.getTitle())
          .setMessage("정말로 제거하시겠습니까?")
          .setPositiveButton("예", new ContactDeleteDialogListener(contacts, entry))
          .setNegativeButton("아니오", new DismissListener(contacts)).create().show();
    }

    /**
     * Does not dial here. It parks the entry in CallHelper's static fields and switches to tab 0,
     * whose onResume fills the dial pad. mobile=true selects the mobile number (the record's memo).
     */
    final void dialContact(CallRecord entry, boolean mobile) {
       selectedNumber = mobile ? entry.getMemo() : entry.getNumber();
       CallHelper.dialPending = true;
       CallHelper.dialRecord = entry;
       CallHelper.dialMobile = mobile;
       ((ActMain) getParent()).selectTab(0);
    }

    // ** 유선/휴대 번호가 모두 있으면 선택하게 하고, 아니면 있는 번호로 전환
    static void chooseNumber(TabContacts contacts, CallRecord entry) {
       String number = entry.getNumber();
       String mobile = entry.getMemo();
       // When neither number is present the last branch still runs, handing off with mobile=true
       // even if the memo is empty or null.
       if (number != null && !number.equals("") && mobile != null && !mobile.equals("")) {
          String[] items = { "유선전화 : " + number, "휴대전화 : " + mobile };
          new AlertDialog.Builder(contacts).setTitle(entry.getTitle()).setItems(items, contacts.numberDialogListener)
             .create().show();
       } else if (number != null && !number.equals("")) {
          contacts.dialContact(entry, false);
       } else {
          contacts.dialContact(entry, true);
       }
    }

    // ** 연락처 편집 메뉴 대화상자
    static void showEditMenu(TabContacts contacts, CallRecord entry) {
       // The menu entries come from the coutacts_editmenu array and are handled by
       // editMenuListener.
       new AlertDialog.Builder(contacts).setTitle(entry.getTitle())
          .setItems(R.array.coutacts_editmenu, contacts.editMenuListener).create().show();
    }

    // ** 연락처를 주소록과 db에서 제거한 뒤 목록을 다시 읽음
    static void removeContact(TabContacts contacts, CallRecord entry) {
       CallDatabase database = new CallDatabase(contacts.getApplicationContext());
       // The address-book data is keyed by the record's status value, while the database row is
       // keyed by its id; the list is reloaded only after both deletes.
       CallHelper.deleteContactData(contacts, entry.getStatus());
       database.deleteContact(entry.getId());
       database.close();
       contacts.loadContacts();
    }

    /**
     * Nothing is dialled from this tab, so a success reply needs no handling.
     */
    @Override
    public final void onSuccess(String json) {} // CallCallback의 규칙

    // ** 오류 메시지를 Toast로 띄워주는 역할
    @Override
    public final void onError(String errorMsg) {
       Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      // 271828 matches the add request in onOptionsItemSelected. onActivityResult runs before
      // onResume, so clearing syncOnReturn here stops onResume from syncing a second time.
      if (requestCode == 271828 && resultCode == RESULT_OK) {
         if (CallHelper.syncOnReturn) {
            CallHelper.syncContacts(this, true);
            CallHelper.syncOnReturn = false;
         }
         // Reloads even when no sync ran, so a contact already in the database shows up.
         loadContacts();
         ((ContactAdapter) getListAdapter()).notifyDataSetChanged();
      }
    }

    // ** 뒤로가기를 부모 Activity에 넘김
    @Override
    public void onBackPressed() {
        ActMain mainParent = (ActMain) getParent();
        mainParent.onBackPressed();
    }

    // ** Tab_contacts의 Main 구조함수
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A tap on the empty-list view opens adding a contact through ContactAddListener.
        setContentView(R.layout.tab_contacts);
        ((TextView) findViewById(android.R.id.empty)).setOnClickListener(new ContactAddListener(this));
    }

    // ** 옵션 메뉴 생성
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.contacts, menu);
        return true;
    }

    // ** 메뉴 선택시 연락처 추가 또는 주소록 동기화
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
       Intent addIntent;
       switch (item.getItemId()) {
          case R.id.menu_add:
             // The flag makes either onActivityResult or onResume sync once the insert screen
             // closes.
             CallHelper.syncOnReturn = true;
             addIntent = new Intent(Intent.ACTION_INSERT);
             addIntent.setData(ContactsContract.Contacts.CONTENT_URI);
             startActivityForResult(addIntent, 271828);
             break;

          case R.id.menu_sync:
             // Clearing the flag right after the sync stops onResume from syncing again.
             CallHelper.syncContacts(this, true);
             CallHelper.syncOnReturn = false;
             loadContacts();
             ((ContactAdapter) getListAdapter()).notifyDataSetChanged();
             Toast.makeText(getApplicationContext(), "주소록 동기화가 완료 되었습니다.", Toast.LENGTH_SHORT).show();
             break;
       }
       return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Catches a flag that onActivityResult did not clear, e.g. when the insert screen returns
        // without RESULT_OK; this path syncs with false rather than true.
        if (CallHelper.syncOnReturn) {
            CallHelper.syncContacts(this, false);
            CallHelper.syncOnReturn = false;
        }
        // Reloading on every resume shows changes made from other tabs or screens.
        loadContacts();
        ((ContactAdapter) getListAdapter()).notifyDataSetChanged();
        Log.i("soCall", "TabContacts onResume Complete!!!!!!");
    }
}
