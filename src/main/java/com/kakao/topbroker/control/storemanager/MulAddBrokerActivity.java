/*
 * Lets the user pick people from the device phone book and submit them as brokers in one request.
 * Once READ_CONTACTS is granted, loadContacts reads the phone rows, gives each a letter from its
 * pinyin, sorts them and feeds the main list. A side letter bar jumps that list to a letter, and a
 * search panel opened from the list header filters the same loaded contacts by name or number.
 * Both adapters are built with the same selectedModels list, so a tap in either list toggles one
 * shared selection and refreshes the count text. The add button sends that selection to
 * importBrokers and, when data comes back, opens the result screen and finishes with RESULT_OK.
 */
package com.kakao.topbroker.control.storemanager;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.tools.sortlistview.PinyinComparator;
import com.tools.sortlistview.SortModel;
import com.common.support.view.SideBar;
import com.github.promeg.pinyinhelper.Pinyin;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.storemanager.ImportBroker;
import com.kakao.topbroker.control.storemanager.adapter.AddressBookAdapter;
import com.kakao.topbroker.http.apimanage.IMineApi;
import com.kakao.topbroker.support.utils.AbPermission;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.utils.AbSUtil;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 通讯录导入
 */
public class MulAddBrokerActivity extends CBaseActivity {

    /**
     * loadContacts reads columns by index (0 for the name, 1 for the number), so reordering this
     * array silently swaps or breaks those values.
     */
    private static final String[] CONTACT_PROJECTION = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,// 0:姓名
            ContactsContract.CommonDataKinds.Phone.NUMBER,// 1:手机号
            ContactsContract.CommonDataKinds.Phone.PHOTO_ID,// 2:头像相关
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID // 3:联系人ID
    };

    //侧边栏
    private SideBar sideBar;
    private TextView sideBarTag;

    private RecyclerView contactRecyclerView;
    private TextView numText;
    private TextView addText;

    private RelativeLayout searchLayout;
    private EditText searchEdit;
    private TextView cancelText;
    private RecyclerView searchRecyclerView;

    private RecyclerBuild recyclerBuild;
    private RecyclerBuild searchRecyclerBuild;
    private AddressBookAdapter adapter;
    private AddressBookAdapter searchAdapter;
    private PinyinComparator pinyinComparator;

    //所有号码
    private List<SortModel> sortModels = new ArrayList<>();
    /**
     * Contacts chosen for import, given to both adapters; toggleSelection is the only code here
     * that adds or removes entries, and it checks contains first, so a model is added at most
     * once.
     */
    private List<SortModel> selectedModels = new ArrayList<>();


    /**
     * The screen is launched for a result only from onGranted, so the caller gets a result only
     * after READ_CONTACTS has been granted.
     */
    public static void start(final Activity activity, final int requestCode) {
        AbPermission.requestPermissions(activity, new AbPermission.CallBack() {
            @Override
            public void onGranted() {
                activity.startActivityForResult(new Intent(activity, MulAddBrokerActivity.class), requestCode);
            }
        }, Manifest.permission.READ_CONTACTS);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_mul_add_broker);
    }

    @Override
    public void initHeader() {
        headerBar = new HeaderBar(this);
        headerBar.setTitle(R.string.sys_address_book).showBack().setRightVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        pinyinComparator = new PinyinComparator();
        sideBar = (SideBar) findViewById(R.id.side_bar);
        sideBarTag = (TextView) findViewById(R.id.side_bar_tag);
        contactRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        numText = (TextView) findViewById(R.id.tv_num);
        addText = (TextView) findViewById(R.id.tv_add);

        searchLayout = (RelativeLayout) findViewById(R.id.rl_search);
        searchEdit = (EditText) findViewById(R.id.edt_search);
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        searchRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_search);

        sideBar.setTextView(sideBarTag);
        //通讯录RecyclerView支持
        adapter = new AddressBookAdapter(this, selectedModels);
        // The header view makes main-list positions run one header ahead of the contact data,
        // which is why the side bar and resetSearch add getHeadCount before scrolling.
        recyclerBuild = new RecyclerBuild(contactRecyclerView).setLinearLayout(true).bindAdapter(adapter, true).addHeadView(createHeaderView());
        //搜索列表RecyclerView支持
        searchAdapter = new AddressBookAdapter(this, selectedModels, false);
        searchRecyclerBuild = new RecyclerBuild(searchRecyclerView).setLinearLayout(true).bindAdapter(searchAdapter, true);
        //通讯录RecyclerView事件
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = adapter.getPositionForLetter(s.charAt(0));
                // A position of -1 means the adapter has no contact under that letter, so the list
                // is left where it is.
                if (position != -1) {
                    scrollToPosition(position + recyclerBuild.getHeadCount());
                }
            }

        });
        recyclerBuild.setItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                toggleSelection(MulAddBrokerActivity.this.adapter.getItem(position));
            }
        });
        searchRecyclerBuild.setItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                // toggleSelection returns false only when a contact is rejected for a missing name
                // or phone, so the search panel stays open in that case and closes after any real
                // toggle.
                if (toggleSelection(MulAddBrokerActivity.this.searchAdapter.getItem(position))) {
                    hideSearch();
                }
            }
        });
        //初始数量
        numText.setText(Html.fromHtml(String.format(getResources().getString(R.string.txt_import_broker_num), "0")));
        // Contacts load only inside onGranted; until then the main list stays empty and the count
        // shows 0. The field is replaced rather than filled, and filterContacts reads this field,
        // so searches cover exactly what was loaded.
        AbPermission.requestPermissions(mContext, new AbPermission.CallBack() {
            @Override
            public void onGranted() {
                sortModels = loadContacts();
                adapter.replaceAll(sortModels);
            }
        }, Manifest.permission.READ_CONTACTS);
    }

    /**
     * Tapping the list header opens the search panel through resetSearch.
     */
    private View createHeaderView() {
        View view = LayoutInflater.from(this).inflate(R.layout.head_broker_manager, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                resetSearch();
            }
        });
        return view;
    }

    @Override
    protected void initListener() {
        addText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit filters the full sortModels list again, so deleting characters widens
                // the results without keeping any earlier state.
                filterContacts(s.toString());
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        if (v == addText) {
            importSelected();
        } else if (v == cancelText) {
            hideSearch();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search panel, and only leaves the screen when the panel is
        // already gone.
        if (searchLayout.getVisibility() == View.VISIBLE) {
            hideSearch();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Clears any previous query and results before showing the panel. It then scrolls the main
     * list to the first row after the header, for example position 1 with one header view.
     */
    private void resetSearch() {
        searchEdit.setText("");
        searchAdapter.clear();
        AbSUtil.showSoftInput(searchEdit, this);
        searchLayout.setVisibility(View.VISIBLE);
        scrollToPosition(recyclerBuild.getHeadCount());
    }

    /**
     * The query text is left in place here; resetSearch clears it the next time the panel opens.
     * Scrolling to 0 brings the header back into view.
     */
    private void hideSearch() {
        AbSUtil.hideSoftInput(searchEdit, this);
        searchLayout.setVisibility(View.GONE);
        scrollToPosition(0);
    }

    /**
     * Matching is a case-sensitive substring test on the name or the number. Because && binds
     * tighter than ||, each null check guards only its own contains call. For example, key "138"
     * matches phone "13800000000". Numbers are stored without spaces, so a key that contains a
     * space never matches a number. A null list or empty key clears and hides the results.
     */
    private void filterContacts(String key) {
        if (sortModels != null && !TextUtils.isEmpty(key)) {
            List<SortModel> filterList = new ArrayList<>();
            for (SortModel model : sortModels) {
                if (model.getName() != null && model.getName().contains(key) || model.getPhone() != null && model.getPhone().contains(key)) {
                    filterList.add(model);
                }
            }
            searchAdapter.replaceAll(filterList);
            searchRecyclerView.setVisibility(View.VISIBLE);
        } else {
            searchAdapter.clear();
            searchRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Removal needs no checks, but adding needs a non-empty name and phone; a rejected contact
     * shows a toast and returns false. A null model changes nothing and returns true.
     */
    private boolean toggleSelection(SortModel model) {
        if (model != null) {
            if (selectedModels.contains(model)) {
                selectedModels.remove(model);
            } else {
                if (TextUtils.isEmpty(model.getName())) {
                    AbToast.show(R.string.txt_mul_add_broker_no_name);
                    return false;
                } else if (TextUtils.isEmpty(model.getPhone())) {
                    AbToast.show(R.string.txt_mul_add_broker_no_pone);
                    return false;
                }
                selectedModels.add(model);
            }
            // The selection size is put into the format resource and rendered as HTML; with 3
            // selected the string receives "3".
            String str = String.format(getResources().getString(R.string.txt_import_broker_num), "" + selectedModels.size());
            numText.setText(Html.fromHtml(str));
            adapter.notifyDataSetChanged();
        }
        return true;
    }

    /**
     * 滑动到指定行
     */
    private void scrollToPosition(final int position) {
        // Targets at or past the attached adapter's item count are ignored, so a header-offset
        // position past the last row does nothing.
        if (position >= contactRecyclerView.getAdapter().getItemCount()) {
            return;
        }
        // 先从RecyclerView的LayoutManager中获取 第一项和最后一项的Position
        int firstItem = ((LinearLayoutManager) contactRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        int lastItem = ((LinearLayoutManager) contactRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
        // 然后区分情况
        if (position < firstItem) {
            // 当要置顶的项在当前显示的第一个项的前面时
            contactRecyclerView.scrollToPosition(position);
        } else if (position <= lastItem) {
            // 当要置顶的项已经在屏幕上显示时
            int top = contactRecyclerView.getChildAt(position - firstItem).getTop();
            contactRecyclerView.scrollBy(0, top);
        } else {
            // 当要置顶的项在当前显示的最后一项的后面时
            contactRecyclerView.scrollToPosition(position);
            contactRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    scrollToPosition(position);
                }
            });
        }
    }

    /**
     * 读取通讯录联系人，转化汉字的首字母并排序
     */
    private List<SortModel> loadContacts() {

        // This local list shadows the field; the caller assigns the returned list to the field.
        List<SortModel> sortModels = new ArrayList<>();
        //获取联系人信息
        try {
            ContentResolver cr = getContentResolver();
            // There is no selection or sort order, so rows come in the provider's default order
            // and get sorted at the end.
            Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, CONTACT_PROJECTION, null, null, null);
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    // 得到手机号码
                    String number = cursor.getString(1); // 1:手机号
                    // Rows without a number are skipped. Rows with a number but no name are kept,
                    // and toggleSelection later refuses to select them.
                    if (TextUtils.isEmpty(number)) continue;
                    // 得到联系人名称
                    String displayName = cursor.getString(0); // 0:姓名
                    //中文简拼
                    String pinyin = TextUtils.isEmpty(displayName) ? "" : Pinyin.toPinyin(displayName, "");
                    // The letter is the upper-cased first character of the pinyin text. An empty
                    // name gives "#". A name such as "Alice" gives "A", while a name starting with
                    // a digit, such as "123", gives "1", which the A-Z check below turns into "#".
                    String sortString = TextUtils.isEmpty(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase();
                    SortModel sortModel = new SortModel();
                    if (sortString.matches("[A-Z]")) {
                        sortModel.setSortLetters(sortString.toUpperCase());
                    } else {
                        sortModel.setSortLetters("#");
                    }
                    sortModel.setName(displayName);
                    // Only spaces are stripped: "138 0000 0000" becomes "13800000000", while other
                    // separators stay in the stored number.
                    sortModel.setPhone(number.replace(" ", ""));
                    sortModels.add(sortModel);
                }
                cursor.close();
            }
        } catch (SecurityException e) {
            AbToast.show(R.string.tb_permission_require_contract_hint);
        }

        // With no contacts the letter bar has nothing to jump to, so it is hidden.
        if(sortModels.size() == 0){
            sideBar.setVisibility(View.GONE);
        }
        // Sorting here decides the row order the adapter receives, and so the order
        // getPositionForLetter searches.
        Collections.sort(sortModels, pinyinComparator);
        return sortModels;
    }


    /**
     * An empty selection shows a tip and sends nothing. The request is composed with the common
     * transform and bindLifecycle from the base activity. Only a non-null result with data opens
     * the result screen, sets RESULT_OK and finishes; otherwise the screen stays as it is.
     */
    private void importSelected() {
        if (selectedModels == null || selectedModels.size() == 0) {
            AbToast.show(R.string.txt_import_broker_none_tips);
            return;
        }
        BaseBrokerApiManager.getInstance().create(IMineApi.class).importBrokers(buildImportBrokers())
                .compose(Transform.<List<ImportBroker>>applyCommonTransform())
                .compose(bindLifecycle()).subscribe(new NetSubscriber<List<ImportBroker>>() {
            @Override
            public void onSuccess(KKHttpResult<List<ImportBroker>> result) {
                if (result != null && result.getData() != null) {
                    AddressBookResultActivity.start(MulAddBrokerActivity.this, result.getData());
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    /**
     * Builds one ImportBroker per selected contact, in selection order, using the display name and
     * the number with spaces removed.
     */
    private List<ImportBroker> buildImportBrokers() {
        List<ImportBroker> brokers = new ArrayList<>();
        if (selectedModels != null) {
            ImportBroker broker;
            for (SortModel model : selectedModels) {
                broker = new ImportBroker();
                broker.setBrokerName(model.getName());
                broker.setBrokerPhone(model.getPhone());
                brokers.add(broker);
            }
        }
        return brokers;
    }
}
