/*
 * Lets the user pick several customers from the full list and hands the picks back to the caller.
 * start() passes any preselected customers as an extra, loadIntentData reads them, and onResume
 * fetches and sorts the customer list, builds the side-bar letters and swaps the preselection for
 * the matching fetched objects by customer id. Taps in the main list, the search list or the head
 * strip toggle membership in selectedCustomers and then call refreshSelection. That method resizes
 * the head strip, pushes the selection into all three adapters and shows the count on the complete
 * button. The complete button returns the list under RESULT_CUSTOMER with RESULT_OK. Search mode
 * hides the list and the header bar and filters allCustomers locally as the text changes.
 */
package com.kakao.topbroker.control.customer.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.common.support.view.ClearableEditTextWithIcon;
import com.common.support.view.SideBar;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.version6.BrokerCustomer;
import com.kakao.topbroker.control.customer.CustomerUtils;
import com.kakao.topbroker.control.customer.adapter.CustomerSelectAdapter;
import com.kakao.topbroker.control.customer.adapter.CustomerSelectHeadAdapter;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.utils.AbSUtil;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择客户界面
 */
public class CustomerSelectActivity extends CBaseActivity {
    /**
     * Extra key used only between start() and loadIntentData for the preselected customers.
     */
    private final static String REQUEST_CUSTOMER = "request_customer";
    /**
     * Public so the caller can read the chosen customers from the result intent in
     * onActivityResult.
     */
    public final static String RESULT_CUSTOMER = "result_customer";
    private CustomerSelectHeadAdapter headAdapter;
    private CustomerSelectAdapter customerAdapter;
    private RecyclerBuild customerBuild;
    private CustomerSelectAdapter searchAdapter;
    /**
     * The single selection list shared by every adapter and the result; loadIntentData may replace
     * this default with the list passed in.
     */
    private List<BrokerCustomer> selectedCustomers = new ArrayList<>();
    private Drawable gotoSearchIcon;
    /**
     * Width of gotoSearchLayout, captured after the first layout pass; it stays 0 until then, and
     * refreshSelection skips sizing the head strip while it is 0.
     */
    private int headWidth;
    /**
     * Null until the customer request in onResume succeeds; search filtering works on this list
     * without any network call.
     */
    private List<BrokerCustomer> allCustomers;
    private RelativeLayout listLayout;
    private LinearLayout gotoSearchLayout;
    private RecyclerView headRecycler;
    private RecyclerView customerRecycler;
    private RelativeLayout searchLayout;
    private RelativeLayout searchHeaderLayout;
    private RelativeLayout gotoSearchContainer;
    private TextView cancelText;
    private TextView gotoSearchText;
    private ImageView searchIcon;
    private ClearableEditTextWithIcon searchEdit;
    private RecyclerView searchRecycler;
    private TextView tipText;
    private SideBar sideBar;
    private AbEmptyViewHelper emptyViewHelper;

    public static void start(Activity activity, @Nullable List<BrokerCustomer> selectedCustomers,
                             int requestCode){
        Intent intent = new Intent(activity, CustomerSelectActivity.class);
        if(selectedCustomers != null){
            // The cast throws ClassCastException if the passed list implementation is not
            // Serializable.
            intent.putExtra(REQUEST_CUSTOMER, (Serializable)selectedCustomers);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_select_customer);
    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this).setRightVisible(true).setRightText(R.string.sys_complete).setTitle("选择客户").setBackgroundColorRes
                (R.color.main_background_color).setLineVisibility(View.GONE);
        headerBar.getRightButton().setBackgroundResource(R.drawable.bg_headbar_right_btn);
        headerBar.getRightButton().setTextColor(getResources().getColor(R.color.sys_white));
        headerBar.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The shared selection list itself is returned, in the order the customers were
                // picked or reloaded.
                intent.putExtra(RESULT_CUSTOMER, (Serializable) selectedCustomers);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void initViews() {
        listLayout = (RelativeLayout) findViewById(R.id.rl_list);
        gotoSearchLayout = (LinearLayout) findViewById(R.id.ll_goto_search);
        headRecycler = (RecyclerView) findViewById(R.id.ry_head);
        gotoSearchContainer = (RelativeLayout) findViewById(R.id.rl_goto_search);
        gotoSearchText = (TextView) findViewById(R.id.tv_goto_search);
        customerRecycler = (RecyclerView) findViewById(R.id.ry_customer_list);
        searchLayout = (RelativeLayout) findViewById(R.id.rl_search);
        searchHeaderLayout = (RelativeLayout) findViewById(R.id.rl_search_header);
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        searchIcon = (ImageView) findViewById(R.id.img_search);
        searchEdit = (ClearableEditTextWithIcon) findViewById(R.id.edt_search);
        searchRecycler = (RecyclerView) findViewById(R.id.ry_search);
        tipText = (TextView) findViewById(R.id.tv_tip);
        sideBar = (SideBar)findViewById(R.id.tvSideBar);

        emptyViewHelper = new AbEmptyViewHelper(searchRecycler, this);
        emptyViewHelper.setEmptyView("未找到相关结果", R.drawable.ic_null_data);

        headAdapter = new CustomerSelectHeadAdapter(this);
        new RecyclerBuild(headRecycler).setVertical(false).bindAdapter(headAdapter, true)
              .setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
                  @Override
                  public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder,
                                          int position) {
                      // The head strip only ever shows selected customers, so a tap here can only
                      // remove one, and the strip is not scrolled.
                      selectedCustomers.remove(headAdapter.getItem(position));
                      refreshSelection(false);
                  }
              });

        customerAdapter = new CustomerSelectAdapter(this, false);
        customerBuild = new RecyclerBuild(customerRecycler).setVertical(true)
                  .bindAdapter(customerAdapter, true)
                  .setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
                      @Override
                      public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder,
                                              int position) {
                          // Adding scrolls the head strip to the new avatar, removing does not;
                          // onResume puts the fetched instances into the selection so these
                          // contains checks find list items.
                          BrokerCustomer selectedCustomer = customerAdapter.getItem(position);
                          if (selectedCustomers.contains(selectedCustomer)) {
                              selectedCustomers.remove(selectedCustomer);
                              refreshSelection(false);
                          } else {
                              selectedCustomers.add(selectedCustomer);
                              refreshSelection(true);
                          }
                      }
                  });

        searchAdapter = new CustomerSelectAdapter(this, true);
        new RecyclerBuild(searchRecycler).setVertical(true).bindAdapter(searchAdapter, true)
                  .setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
                      @Override
                      public void onItemClick(RecyclerAdapterWithHF adapter,
                                              RecyclerView.ViewHolder holder, int position) {
                          // Same toggle as the main list, so a pick made while searching is also
                          // shown in the main list and in the head strip.
                          BrokerCustomer selectedCustomer = searchAdapter.getItem(position);
                          if (selectedCustomers.contains(selectedCustomer)) {
                              selectedCustomers.remove(selectedCustomer);
                              refreshSelection(false);
                          } else {
                              selectedCustomers.add(selectedCustomer);
                              refreshSelection(true);
                          }
                      }
                  });

        // The width is only known after layout, so the listener removes itself on its first call;
        // if the caller preselected customers, the strip is sized at that point.
        gotoSearchLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                headWidth = gotoSearchLayout.getWidth();
                if(selectedCustomers.size() > 0){
                    refreshSelection(true);
                }
                gotoSearchLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    protected void loadIntentData() {
        Intent intent = getIntent();
        if(intent != null){
            if(intent.hasExtra(REQUEST_CUSTOMER)){
                // Unchecked cast; when the extra is present, it replaces the empty default list.
                selectedCustomers = (List<BrokerCustomer>)intent.getSerializableExtra(REQUEST_CUSTOMER);
            }
        }
    }

    @Override
    protected void initListeners() {
        sideBar.setTextView(tipText);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The adapter position does not count customerBuild's header rows, so they are
                // added. For example, the first row for "C" at adapter position 3 with one header
                // scrolls to 4; a letter with no row goes back to the top.
                int position = customerAdapter.getPositionForLetter(s.charAt(0));
                if (position != -1) {
                    scrollToPosition(position + customerBuild.getHeaderCount());
                } else {
                    scrollToPosition(0);
                }
            }
        });
        gotoSearchContainer.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The keyword is set before the filtered rows are replaced, and the filtering uses
                // the locally held allCustomers.
                searchAdapter.setKeyword(s.toString());
                searchAdapter.replaceAll(CustomerUtils.searchCustomers(s.toString(), allCustomers));
                // Empty text hides the "未找到相关结果" view instead of reporting no results.
                if(s.length() == 0){
                    emptyViewHelper.hideEmptyView();
                } else {
                    emptyViewHelper.checkData(searchAdapter.getDatas(), null, null);
                }
            }
        });
    }

    /**
     * Moves the given row to the top edge of customerRecycler, using one of three cases depending
     * on where the row sits relative to the visible range.
     */
    private void scrollToPosition(final int position) {
        LinearLayoutManager layoutManager =
                  (LinearLayoutManager) customerRecycler.getLayoutManager();
        if (layoutManager != null) {
            int firstPosition = layoutManager.findFirstVisibleItemPosition();
            int lastPosition = layoutManager.findLastVisibleItemPosition();

            if (position < firstPosition) {
                customerRecycler.scrollToPosition(position);
            } else if (position <= lastPosition) {
                // Visible row: the child index is counted from the first visible row. With
                // first=10 and position=15, child 5's top offset is scrolled away so that row
                // lands at the top.
                int top = customerRecycler.getChildAt(position - firstPosition).getTop();
                customerRecycler.scrollBy(0, top);
            } else {
                // the target is not laid out yet: jump there first, then align it once it is
                customerRecycler.scrollToPosition(position);
                customerRecycler.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollToPosition(position);
                    }
                });
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is requested on every resume, so the list, letters and selection are rebuilt
        // each time the screen comes back.
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class)
                  .getCustomerListV6(0, null).compose(bindLifecycle()).compose(Transform.<List<BrokerCustomer>>
                  applyCommonTransform())
                  .subscribe(new NetSubscriber<List<BrokerCustomer>>() {
                      @Override
                      public void onSuccess(KKHttpResult<List<BrokerCustomer>> result) {
                          // A response without data, or a sort that returns null, leaves the
                          // screen unchanged.
                          if(result.getData() == null){
                              return;
                          }
                          List<BrokerCustomer> customers = CustomerUtils.getInstance()
                                    .sortCustomers(result.getData());
                          if(customers == null){
                              return;
                          }
                          allCustomers = customers;
                          // Letters are collected in the sorted order, and only a change from the
                          // previous letter is added, so sorted first letters A, A, B give the
                          // side bar [A, B]; blank letters are skipped.
                          String preStr = "";
                          List<String> letters = new ArrayList<>();
                          List<BrokerCustomer> selectItems = new ArrayList<>();
                          for (BrokerCustomer customer : allCustomers) {
                              if (!TextUtils.isEmpty(customer.getFirstLetter())
                                        && !preStr.equals(customer.getFirstLetter())) {
                                  letters.add(customer.getFirstLetter());
                                  preStr = customer.getFirstLetter();
                              }
                              // Keeps only selected entries whose customer id appears in the
                              // fetched list, so a preselected customer missing from the server
                              // list is dropped from the selection.
                              if(selectedCustomers != null){
                                  for (BrokerCustomer c : selectedCustomers) {
                                      if(c.getCustomerId() == customer.getCustomerId()){
                                          selectItems.add(customer);
                                          break;
                                      }
                                  }
                              }
                          }
                          // The list is refilled in place, so the adapters and the result keep the
                          // same list instance.
                          if(selectedCustomers != null){
                              selectedCustomers.clear();
                              selectedCustomers.addAll(selectItems);
                          } else {
                              selectedCustomers = new ArrayList<>();
                          }
                          // When no customer has a first letter, the side bar is hidden instead of
                          // showing an empty index.
                          if(letters.size() > 0){
                              sideBar.setLetters(letters.toArray(new String[0]));
                              sideBar.invalidate();
                              sideBar.setVisibility(View.VISIBLE);
                          } else {
                              sideBar.setVisibility(View.INVISIBLE);
                          }

                          customerAdapter.replaceAll(allCustomers);
                          refreshSelection(true);
                      }
                  });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v == gotoSearchContainer){
            switchSearchMode(true);
        } else if(v == cancelText){
            switchSearchMode(false);
        }
    }

    /**
     * Brings every view that shows the selection in line with selectedCustomers; pass true to
     * scroll the head strip to its last avatar after an addition.
     */
    private void refreshSelection(boolean scrollToEnd){
        if(selectedCustomers == null){
            selectedCustomers = new ArrayList<>();
        }
        // Loaded once; setCompoundDrawables draws nothing unless bounds are set, hence the
        // intrinsic size.
        if(gotoSearchIcon == null){
            gotoSearchIcon = getResources().getDrawable(R.drawable.ico_s);
            gotoSearchIcon.setBounds(0, 0, gotoSearchIcon.getIntrinsicWidth(), gotoSearchIcon
                      .getIntrinsicHeight());
        }
        // Before the first layout (headWidth 0) or with nothing selected, the strip is hidden and
        // the search icon is always shown.
        if (headWidth > 0 && selectedCustomers.size() > 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headRecycler
                      .getLayoutParams();
            // Each avatar takes 35dp, capped at the row width minus 60dp. On a 300dp row, 4 picks
            // give 140dp, and 10 picks give 350dp capped to 240dp.
            layoutParams.width = Math.min(headWidth - AbScreenUtil.dpToPx(60.0F), selectedCustomers
                      .size() * AbScreenUtil.dpToPx(35.0F));
            headRecycler.setLayoutParams(layoutParams);
            headRecycler.setVisibility(View.VISIBLE);

            // The search icon is kept only when more than 80dp is left beside the strip. With a
            // 240dp strip on a 300dp row, 60dp is left, so the icon is dropped.
            if(headWidth - layoutParams.width > AbScreenUtil.dpToPx(80.0F)) {
                gotoSearchText.setCompoundDrawables(gotoSearchIcon, null, null, null);
            } else {
                gotoSearchText.setCompoundDrawables(null, null, null, null);
            }
        } else {
            headRecycler.setVisibility(View.GONE);
            gotoSearchText.setCompoundDrawables(gotoSearchIcon, null, null, null);
        }
        headAdapter.replaceAll(selectedCustomers);
        customerAdapter.setSelectedCustomers(selectedCustomers);
        searchAdapter.setSelectedCustomers(selectedCustomers);
        // For example, with three customers selected the button reads the complete text followed
        // by "(3)".
        if(selectedCustomers.size() > 0){
            headerBar.getRightButton().setText(getResources().getString(R.string.sys_complete) + "(" +
                      selectedCustomers.size() + ")");
        } else {
            headerBar.getRightButton().setText(getResources().getString(R.string.sys_complete));
        }
        if(scrollToEnd){
            headRecycler.scrollToPosition(headAdapter.getItemCount() - 1);
        }
    }

    private void switchSearchMode(boolean searchMode){
        if(searchMode){
            listLayout.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
            headerBar.getRootLayout().setVisibility(View.GONE);
            AbSUtil.showSoftInput(searchEdit, this);
        } else {
            listLayout.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.GONE);
            headerBar.getRootLayout().setVisibility(View.VISIBLE);
            AbSUtil.hideSoftInput(this);
        }
        // Both directions start search from an empty state; setText("") also fires
        // afterTextChanged, which clears the results and hides the empty view.
        searchAdapter.clear();
        searchEdit.setText("");
    }
}
