/*
 * Lets the user pick one phone contact and returns its name and digits-only number to the caller
 * with result code 101. After READ_CONTACTS is granted, phone rows are read into SortModel
 * entries, each tagged with an A–Z or "#" letter from the pinyin of the name. The entries are
 * sorted with PinyinComparator and shown in the list. The side bar jumps the list to a letter's
 * section. Selecting a row with fewer than 11 digits shows a hint and keeps the screen open.
 */
package com.kakao.topbroker.control.customer.activity;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.sortlistview.CharacterParser;
import com.common.support.sortlistview.PinyinComparator;
import com.common.support.sortlistview.SortModel;
import com.common.support.view.SideBar;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.control.customer.adapter.FromContactAdapter;
import com.kakao.topbroker.support.utils.AbPermission;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 从本机通讯录导入房客信息
 */
public class ActivityFromContact extends CBaseActivity {
    boolean contactsLoaded = false;
    ListView listView;
    FromContactAdapter adapter;
    TextView emptyView;
    private SideBar sideBar;
    private TextView dialogText;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;

    /**
     * Column order matters: loadContacts reads the name at index 0 and the number at index 1.
     */
    private static final String[] PROJECTION = {
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID

    };
    /**
     * contacts feeds both the adapter and the item click handler; contactList receives its own
     * separately loaded copy.
     */
    private List<SortModel> contacts = new ArrayList<>();
    private List<SortModel> contactList = new ArrayList<>();

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_fromcontact);

    }

    @Override
    protected void findViews() {
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialogText = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialogText);

        listView = (ListView) findViewById(R.id.listview);
        // The placeholder is hidden with zero height, yet it is still a header row, so list
        // positions are offset by one.
        emptyView= new TextView(this);
        emptyView.setText(R.string.nots);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTextColor(Color.BLACK);
        emptyView.setTextSize(14);
        emptyView.setVisibility(View.GONE);
        emptyView.setHeight(0);
        listView.addHeaderView(emptyView);//将tv添加为ListView的头

        adapter = new FromContactAdapter(this);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // -1 means no contact has that letter; otherwise the header count is added to
                // reach the matching row.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    listView.setSelection(position + listView.getHeaderViewsCount());
                }
            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                if (contacts != null && contacts.size() > 0) {

                    Intent intent = new Intent();

                    // The row id, not position, indexes contacts, since position counts the
                    // header. This relies on the adapter's ids matching list indexes.
                    intent.putExtra("name", contacts.get((int) id).getName());
                    // Non-digits are stripped, e.g. "138 0000-0000" becomes "13800000000".
                    String phoneNum = contacts.get((int) id).getPhone().trim().replaceAll("[^0-9]+", "");

                    // Only shorter numbers are rejected: "12345" gives a hint, while "+86
                    // 13800000000" passes as 13 digits.
                    if (phoneNum.length() < 11) {
                        AbToast.show(R.string.tb_customer_phone_check_hint_1);
                        return;
                    }

                    intent.putExtra("phone", phoneNum);
                    // The caller receives the "name" and "phone" extras with result code 101.
                    setResult(101, intent);
                    finish();
                }

            }
        });


        // Contacts load only in the granted callback; if permission is refused, the list stays
        // empty.
        AbPermission.requestPermissions(mContext, new AbPermission.CallBack() {
            @Override
            public void onGranted() {
                // The provider is queried twice, once for each list, so the two lists hold
                // separate SortModel objects.
                contacts = loadContacts();
                contactList = loadContacts();
                adapter.replaceAll(contacts);
            }
        }, Manifest.permission.READ_CONTACTS);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Apart from the analytics call, a click does nothing.
        v.getId();

    }

    private List<SortModel> loadContacts() {
        List<SortModel> contacts = new ArrayList<SortModel>();
        try {
            // No selection or sort order is given; ordering comes from the Collections.sort call
            // after the loop.
            Cursor cursor = this.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PROJECTION, null, null, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {

                    //  取出手机号码.
                    String phoneNumber = cursor.getString(1);
                    //如果手机号码为空的话, 不添加到联系人实体类中.
                    if (TextUtils.isEmpty(phoneNumber)) {
                        // Rows without a phone number are skipped, so a contact with several
                        // numbers yields one entry per non-empty number.
                        continue;
                    }
                    //  取出联系人名字.
                    String name = cursor.getString(0);
                    // 把姓名转化成拼音
                    String pinyin = TextUtils.isEmpty(name) ? "#" : characterParser.toPinyin(name);
                    String sortString = pinyin.substring(0, 1).toUpperCase();
                    SortModel contact = new SortModel();
                    // 正则表达式，判断是否是字母
                    if (sortString.matches("[A-Z]")) {
                        contact.setLetter(sortString.toUpperCase());
                    } else {
                        contact.setLetter("#");
                    }
                    contact.setName(name);
                    contact.setPhone(phoneNumber);
                    contacts.add(contact);
                }
                cursor.close();
            }
        } catch (SecurityException ignored) {
            AbToast.show(R.string.tb_permission_require_contract_hint);
        }
        Collections.sort(contacts, pinyinComparator);
        return contacts;
    }


    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this);
        // The title is read through BaseLibConfig instead of the activity's own getString.
        headerBar.setTitleText(BaseLibConfig.getString(R.string.sys_address_book));
    }

    @Override
    public void handleResponse(BaseResponse response) {

    }
}
