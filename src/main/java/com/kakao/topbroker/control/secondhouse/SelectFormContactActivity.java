/*
 * Lets the user pick one phone contact and hands its name and number back to the calling fragment.
 * start requests READ_CONTACTS and launches only from the grant callback. initView requests the
 * permission again, loads every phone row from the contacts provider into SortModel items keyed by
 * the first pinyin letter, and sorts them. They are shown in a list with a header that opens a
 * search overlay and a side bar that jumps to a letter. Typing in the search field filters the
 * full contactList into a second adapter. Tapping a row in either list returns RESULT_OK with
 * "sortModel" and "phone" extras and finishes.
 */
package com.kakao.topbroker.control.secondhouse;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.tools.sortlistview.PinyinComparator;
import com.tools.sortlistview.SortModel;
import com.common.support.view.SideBar;
import com.github.promeg.pinyinhelper.Pinyin;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.control.storemanager.adapter.AddressBookAdapter;
import com.kakao.topbroker.support.utils.AbPermission;
import com.dorvono.dorvono.utils.AbSUtil;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.headerbar.StatusBarUtil;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectFormContactActivity extends CBaseActivity {
    private RecyclerView recyclerView;
    private RecyclerView searchRecyclerView;
    private SideBar sideBar;
    private TextView sideBarTag;

    private EditText searchEdit;
    private TextView tvCancel;

    private List<SortModel> contactList = new ArrayList<>();
    private List<SortModel> displayList = new ArrayList<>();

    private AddressBookAdapter adapter;
    private AddressBookAdapter searchAdapter;
    private PinyinComparator pinyinComparator;
    private RecyclerBuild recyclerBuild;
    private RecyclerBuild searchRecyclerBuild;

    private RelativeLayout searchLayout;

    /**
     * Column order matters: loadContacts reads index 0 as the display name and index 1 as the
     * number. The photo id and contact id columns are queried but not read.
     */
    private static final String[] PROJECTION = new String[] {ContactsContract
            .CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.PHOTO_ID, ContactsContract
            .CommonDataKinds.Phone.CONTACT_ID};

    /**
     * The activity is launched from the fragment, so the result arrives in that fragment with
     * requestCode. Launching happens only inside onGranted.
     */
    public static void start(final Activity activity, final Fragment fragment, final int
            requestCode) {
        AbPermission.request(activity, new AbPermission.CallBack() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(activity, SelectFormContactActivity.class);
                fragment.startActivityForResult(intent, requestCode);
            }
        }, Manifest.permission.READ_CONTACTS);

    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_second_select_contact);
    }

    @Override
    public void initHeader() {
        headerBar = new HeaderBar(this);
        headerBar.setTitle(R.string.sys_address_book).showBack().setImmersive(true).setLineVisibility(View.GONE);

    }

    @Override
    protected void initView() {

        pinyinComparator = new PinyinComparator();
        sideBar = (SideBar) findViewById(R.id.side_bar);
        sideBarTag = (TextView) findViewById(R.id.side_bar_tag);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        searchLayout = (RelativeLayout) findViewById(R.id.rl_search);
        searchEdit = (EditText) findViewById(R.id.edt_search);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        searchRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_search);
        // Pads the search list by the status bar height so its first row does not sit under the
        // status bar.
        searchRecyclerView.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);

        sideBar.setTextView(sideBarTag);
        adapter = new AddressBookAdapter(this, displayList);
        adapter.setSelectMode(false);
        // The main list carries a header view, so adapter positions are shifted by getHeadCount
        // when scrolling.
        recyclerBuild = new RecyclerBuild(recyclerView).bindLinearLayout(true).bindAdapter(adapter, true).addHeadView(createHeaderView());

        searchAdapter = new AddressBookAdapter(this, displayList, false);
        searchAdapter.setSelectMode(false);
        searchRecyclerBuild = new RecyclerBuild(searchRecyclerView).bindLinearLayout(true).bindAdapter(searchAdapter,
                true);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {

                // Finds the first row for the touched letter. A result of -1 means no contact is
                // grouped under it, and the list stays where it is.
                int position = adapter.getPositionForLetter(s.charAt(0));
                if (position != -1) {
                    scrollToPosition(position + recyclerBuild.getHeadCount());
                }
            }
        });
        recyclerBuild.setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                selectContact(SelectFormContactActivity.this.adapter.getItem(position));
            }
        });

        searchRecyclerBuild.setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh,
                                    int position) {
                boolean selected = selectContact(SelectFormContactActivity.this
                        .searchAdapter.getItem(position));
                // selectContact returns true in every case, so any tap in the search list also
                // hides the search.
                if (selected == true) {
                    hideSearch();
                }
            }
        });

        // Contacts are read only inside this grant callback. The loaded list also becomes
        // contactList, which filter searches.
        AbPermission.request(mContext, new AbPermission.CallBack() {
            @Override
            public void onGranted() {
                contactList = loadContacts();
                adapter.replaceAll(contactList);
            }
        }, Manifest.permission.READ_CONTACTS);

    }

    private View createHeaderView() {
        // Inflated with a null parent. Tapping the header opens the search overlay.
        View headerView = LayoutInflater.from(this).inflate(R.layout.head_broker_manager, null);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showSearch();
            }
        });
        return headerView;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        tvCancel.setOnClickListener(this);
        // Makes the overlay background clickable. onClick takes no action for it, only for
        // tvCancel.
        searchLayout.setOnClickListener(this);

        //添加对EditText的内容改变的监听
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Filters on every edit, using the whole current text.
                filter(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        if (v == tvCancel) {
            hideSearch();
        }
    }

    @Override
    public void onBackPressed() {
        // With the search open, back closes only the search.
        if (searchLayout.getVisibility() == View.VISIBLE) {
            hideSearch();
        } else {
            super.onBackPressed();
        }
    }

    private void showSearch() {
        // Clears the old query and old results so a reopened search starts empty. The setText("")
        // call also fires afterTextChanged, where filter ignores the empty string.
        searchEdit.setText("");
        searchAdapter.clear();
        AbSUtil.showSoftInput(searchEdit, this);
        searchLayout.setVisibility(View.VISIBLE);
        // Scrolls the main list so its first contact row, just below the header, reaches the top.
        scrollToPosition(recyclerBuild.getHeadCount());
    }

    private void hideSearch() {
        AbSUtil.hideSoftInput(searchEdit, this);
        searchLayout.setVisibility(View.GONE);
        // Returns the main list to the very top, header included.
        scrollToPosition(0);
    }

    private void filter(String filterStr) {
        // Case-sensitive substring match on the name or on the phone field. loadContacts fills
        // that field with the space-free phone number, so typed digits search numbers.
        if (contactList != null && !TextUtils.isEmpty(filterStr)) {
            // With an empty query none of this runs, so clearing the field leaves the previous
            // matches showing in searchAdapter.
            List<SortModel> filteredList = new ArrayList<>();
            for (SortModel contact : contactList) {
                if ((contact.getName() != null && contact.getName().contains
                        (filterStr)) || (contact.getPhone() != null && contact.getPhone()
                        .contains(filterStr))) {
                    filteredList.add(contact);
                }
            }

            searchAdapter.replaceAll(filteredList);
        }
    }

    /**
     * Returns true even for a null model. In that case nothing is sent back and the activity stays
     * open.
     */
    private boolean selectContact(SortModel model) {
        if (model != null) {
            Intent intent = new Intent();
            // "sortModel" carries the contact name. "phone" carries the number stored in the
            // phone field.
            intent.putExtra("sortModel", model.getName());
            intent.putExtra("phone", model.getPhone());
            setResult(RESULT_OK, intent);
            finish();
        }
        return true;
    }

    /**
     * Brings an adapter position to the top of the main list. If it is above the visible range,
     * scrollToPosition aligns it at the top. If it is inside the range, the list scrolls by that
     * child's top offset. If it is below the range, scrollToPosition only brings it into view, so
     * a posted retry runs after layout and then takes the in-range branch. Positions at or past
     * getItemCount are ignored.
     */
    private void scrollToPosition(final int position) {
        LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView
                .getLayoutManager());
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        if (position < firstItem) {
            recyclerView.scrollToPosition(position);
        } else if (position <= lastItem) {
            // position - firstItem turns the adapter position into an on-screen child index. With
            // first visible item 3 and position 5, child 2's top is used.
            int top = recyclerView.getChildAt(position - firstItem).getTop();
            recyclerView.scrollBy(0, top);
        } else if (position < layoutManager.getItemCount()) {
            recyclerView.scrollToPosition(position);
            //再次转向position位置
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    scrollToPosition(position);
                }
            });
        }
    }

    //加载手机通讯录的联系人列表
    private List<SortModel> loadContacts() {
        // This local list shadows the field of the same name. The caller assigns the returned list
        // to the field.
        List<SortModel> contactList = new ArrayList<SortModel>();

        try {
            Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone
                    .CONTENT_URI, PROJECTION, null, null, null);
            String phoneNumber;
            String firstLetter;
            String phoneDigits;
            SortModel sortModel;
            String displayName;
            String strPattern = "[A-Z]";
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    phoneNumber = cursor.getString(1);
                    // Rows without a number are skipped entirely.
                    if (TextUtils.isEmpty(phoneNumber))
                        continue;
                    displayName = cursor.getString(0);
                    // The name is converted to pinyin and its first character is uppercased, so
                    // "anna" gives "A". Empty names get "#".
                    firstLetter = TextUtils.isEmpty(displayName) ? "#"
                            : Pinyin.toPinyin(displayName, "").substring(0, 1).toUpperCase();
                    // The phone number without spaces, e.g. "123 456" becomes "123456".
                    phoneDigits = phoneNumber.replace(" ", "");
                    sortModel = new SortModel();
                    // Only a single A–Z letter is kept as the sort letter. Digits, symbols and the
                    // "#" fallback are all grouped under "#".
                    if (firstLetter.matches(strPattern)) {
                        sortModel.setSortLetters(firstLetter);
                    } else {
                        sortModel.setSortLetters("#");
                    }

                    sortModel.setName(displayName);
                    sortModel.setPhone(phoneDigits);
                    contactList.add(sortModel);
                }
                cursor.close();
            }
        } catch (SecurityException e) {
            // If the query throws because permission is missing, a hint toast is shown and
            // whatever rows were read so far are returned.
            AbToast.show(R.string.tb_permission_require_contract_hint);
        }

        // An empty result hides the letter side bar, since there are no groups to jump to. The
        // list is then sorted with pinyinComparator in place.
        if (contactList.size() == 0) {
            sideBar.setVisibility(View.GONE);
        }
        Collections.sort(contactList, pinyinComparator);
        return contactList;
    }
}
