/*
 * Shows the phone's contacts as a list ordered by pinyin and returns the contact the user taps to
 * the calling screen. initView builds the views and reads the contacts provider through
 * getPhoneContacts, which gives each entry a sort letter from the pinyin of its name. It then
 * hands the sorted list to the adapter. A side bar of letters scrolls the list to the first entry
 * under the touched letter. Tapping a row reduces the number to digits; if at least 11 remain, the
 * number and the name become the result and the screen finishes, and shorter numbers only show a
 * toast.
 */
package com.kakao.topbroker.Activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.adapter.FromContactAdapter;
import com.kakao.topbroker.widget.HeadTitle;
import com.tools.sortlistview.CharacterParser;
import com.tools.sortlistview.PinyinComparator;
import com.common.support.view.citylist.SideBar;
import com.tools.sortlistview.SortModel;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import com.kakao.topbroker.utils.ActivityForResultCode;

/**
 * 手机联系人列表
 *
 */
public class ActivityFromContact extends BaseNewActivity {

    // 汉字转换成拼音的类
    private CharacterParser characterParser;

    private HeadTitle headTitle;
    private InputMethodManager imm;

    private EditText content;
    /**
     * 全选
     */
    LinearLayout allcheckyout;
    ImageView ischeckedall;
    /**
     * 是否全选的标志位
     */
    boolean allcheck = false;
    private int aa;
    /**
     * 无数据的提示框
     */
    TextView noData;

    private RelativeLayout navbarOne;
    private LinearLayout navbarTwo;
    /**
     * arraylist集合的listview
     */
    ListView listView;
    /**
     * arraylist集合的适配器
     */
    FromContactAdapter listAdapter;

    // 根据拼音来排列ListView里面的数据类
    private PinyinComparator pinyinComparator;


    private List<SortModel> list = new ArrayList<SortModel>();
    private List<SortModel> listCache = new ArrayList<SortModel>();
    private RelativeLayout rl_search;
    private RelativeLayout search_bar;

    private String key;
    private SideBar sideBar;
    private TextView dialog;

    // 联系人的ID索引
    private static final int PHONES_CONTACT_ID_INDEX = 3;
    // 手机号的索引
    private static final int PHONES_NUMBER_INDEX = 1;
    // 头像ID的索引
    private static final int PHONES_PHOTO_ID_INDEX = 2;
    // 联系人的显示名称的索引
    private static final int PHONES_DISPLAY_NAME_INDEX = 0;

    private static final String[] PHONES_PROJECTION = new String[]{
            Phone.DISPLAY_NAME, Phone.NUMBER, Photo.PHOTO_ID, Phone.CONTACT_ID
    };

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_fromcontact);
    }

    @Override
    protected void initView() {
        headTitle = (HeadTitle) findViewById(R.id.common_title_head);
        headTitle.setVisibility(View.VISIBLE);

        characterParser = CharacterParser.getInstance();

        pinyinComparator = new PinyinComparator();

        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);
        listView = (ListView) findViewById(R.id.listview);

        // 设置没有数据的提示框
        noData = new TextView(this);
        noData.setText("暂无数据");
        noData.setGravity(Gravity.CENTER);
        noData.setTextColor(Color.BLACK);
        noData.setTextSize(14f);
        noData.setVisibility(View.GONE);
        // With zero height and GONE visibility the header takes no space, yet it still counts in
        // getHeaderViewsCount, which the side bar offset depends on.
        noData.setHeight(0);
        listView.addHeaderView(noData);
        listAdapter = new FromContactAdapter(context, handler);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = listAdapter.getPositionForSection(s.charAt(0));
                // A result of -1 is taken to mean no entry for that letter, and the list then
                // stays where it is. Otherwise the header count is added because setSelection
                // counts header rows: a letter first found at adapter position 5, with the one
                // noData header, selects row 6.
                if (position != -1) {
                    listView.setSelection(position + listView.getHeaderViewsCount());
                }

            }
        });

        listView.setAdapter(listAdapter);

        /**
         * item的点击事件
         */
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's id, not its position, is the index into list; an empty list makes the
                // tap do nothing.
                if (list != null && list.size() > 0) {

                    Intent intent = new Intent();
                    intent.putExtra("name", list.get((int) id).getName());
                    String phone = list.get((int) id).getPhone();
                    phone = phone.trim();
                    // Trimming, then dropping every run of non-digits, turns "+86 138-1234-5678"
                    // into "8613812345678" (13 digits), which is accepted. "010-1234" becomes
                    // "0101234" (7 digits) and only shows the toast, leaving the screen open.
                    phone = phone.replaceAll("[^0-9]+", "");
                    if (phone.length() < 11) {
                        ToastUtils.show(getApplicationContext(), "号码位数不对");
                    } else {
                        intent.putExtra("phone", phone);
                        // The name extra was set before the length check, so the result carries
                        // both the name and the phone.
                        setResult(ActivityForResultCode.RESULT__FROM_CONTACT, intent);
                        finish();
                    }
                }
            }
        });

        // Each call runs its own provider query and sort, so list and listCache are separate
        // lists. Only list is handed to the adapter.
        list = getPhoneContacts();
        listCache = getPhoneContacts();
        listAdapter.appendToList(list);


    }

    @Override
    protected void initData() {
        headTitle.setTitleTvString(getResources().getString(R.string.address_book));
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onReceive(BaseResponse message) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

        }
    }

    /**
     * 得到手机通讯录联系人信息
     **/
    private List<SortModel> getPhoneContacts() {
        List<SortModel> contactsBeansList = new ArrayList<SortModel>();
        ContentResolver resolver = getContentResolver();

        // 获取手机联系人
        Cursor phoneCursor = resolver.query(Phone.CONTENT_URI, PHONES_PROJECTION, null, null, null);

        // A null cursor skips the loop and yields an empty list.
        if (phoneCursor != null) {
            while (phoneCursor.moveToNext()) {

                //得到手机号码
                String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
                //当手机号码为空的或者为空字段 跳过当前循环
                if (TextUtils.isEmpty(phoneNumber))
                    continue;

                //得到联系人名称
                String contact = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);


                //汉字转换成拼音
                String pinyin = TextUtils.isEmpty(contact) ? "#" : characterParser.getSelling(contact);
                // The sort letter is the first pinyin character, upper-cased. An empty name gets
                // "#" directly, and a pinyin that starts with anything outside A to Z, such as a
                // digit, also falls to "#" below.
                String sortString = pinyin.substring(0, 1).toUpperCase();

                SortModel sort = new SortModel();

                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    sort.setSortLetters(sortString.toUpperCase());
                } else {
                    sort.setSortLetters("#");
                }

                sort.setName(contact);
                sort.setPhone(phoneNumber);

                contactsBeansList.add(sort);
            }

            // The cursor is closed once all rows have been read, before the list is sorted.
            phoneCursor.close();
        }
        // 根据a-z进行排序源数据
        Collections.sort(contactsBeansList, pinyinComparator);
        return contactsBeansList;

    }


}
