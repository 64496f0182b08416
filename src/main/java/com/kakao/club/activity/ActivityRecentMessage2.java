/*
 * Shows the signed-in user's recent chat contacts and lets them open a chat or, in content-share
 * mode, send a share message to the chosen contact. Each onResume queries the recent contacts
 * through TIRecentHelper. Only those whose user info has client type 2 are kept, sorted newest
 * first into recentContacts and pushed to the adapter. Observers registered in initData keep that
 * list current between queries and are removed in onDestroy. A long press records the row
 * position, which the context-menu delete later reads.
 */
package com.kakao.club.activity;

import android.content.DialogInterface;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.club.adapter.RecentAdapter;
import com.kakao.club.util.StringUtil;
import com.kakao.club.view.HeadBar;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.telnono.main.baseplatform.util.LogUtils;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.CustomDialog;
import com.obratro.im.MessageSendHelper;
import com.obratro.im.TICallBack;
import com.obratro.im.TIMessageHelper;
import com.obratro.im.TIRecentHelper;
import com.obratro.im.TIUserInfoHelper;
import com.obratro.im.activity.IMActivity;
import com.obratro.im.bean.ShareInfo;
import com.obratro.im.model.TIRecentContact;
import com.obratro.im.model.TIUser;
import com.obratro.im.observable.TIObservable;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ActivityRecentMessage2  extends BaseNewActivity  {

    private RecyclerView recyclerView;
    private RecentAdapter recentAdapter;
    private RecyclerBuild recyclerBuild;
    private HeadBar headBar;
    /**
     * Written by the long-click listener and read by onContextItemSelected; before any long press
     * it is 0, so it points at the first row.
     */
    private int clickedPosition;
    private ShareInfo shareInfo;
    /**
     * Overwritten from the intent in initData; only the value "contentshare" changes what tapping
     * a contact does.
     */
    private String source = "club";

    /**
     * Working copy of the filtered, sorted contacts that is handed to the adapter through
     * replaceAll after each query or update.
     */
    private List<TIRecentContact> recentContacts = new ArrayList<>();

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up changes made while another screen, such as a chat
        // opened from here, was in front.
        refreshRecentList();
    }

    @Override
    protected void setupLayout() {
        ActivityManagerUtils.getInstance().addActivity(this);
        setContentView(R.layout.activity_recent_message2);
    }

    @Override
    protected void initExtra() {

    }

    @Override
    protected void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        headBar = (HeadBar) findViewById(R.id.title_head);
        recentAdapter = new RecentAdapter(this);
        // Item clicks and long clicks are set on this builder rather than on the RecyclerView
        // itself.
        recyclerBuild = new RecyclerBuild(recyclerView)
                .setLinearLayout(true)
                .bindAdapter(recentAdapter,true) ;

        recyclerBuild.setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position){
                TIRecentContact item = recentAdapter.getItem(position);
                if (item != null) {
                        // In share mode a tap only opens the confirmation dialog; the chat is not
                        // opened and the unread count is left as it is.
                        if (isContentShareMode()) {
                            showShareDialog(item.getContactId());
                        } else {
                            IMActivity.startChat(ActivityRecentMessage2.this, item.getContactId()) ;
                            TIMessageHelper.clearUnreadCount(item.getContactId(), item.getChatType());
                        }
                }
            }
        });

        recyclerBuild.setOnItemLongClickListener(new RecyclerAdapterWithHF.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder viewHolder, int position) {
                // The menu item is chosen by the user later, so clickedPosition is already set
                // when onContextItemSelected reads it.
                recyclerView.showContextMenu();
                clickedPosition = position;
            }
        });

    }

    @Override
    protected void initData() {

        context = this ;
        MobclickAgent.onEvent(context,"A_CLUB_ZJHH");
        headBar.setTitleTvString(R.string.club_near_talk_title);
        headBar.setImgView(false);

        // A missing "source" extra falls back to "club", so source is never null after this.
        source = getIntent().getStringExtra("source");
        if (source == null) {
            source = "club";
        }
        shareInfo = getIntent().getParcelableExtra("shareInfo");
        LogUtils.verbose("NearTalk", "mSource: " + source + " mShareInfo: " + shareInfo);

        // When "isOver" is true the "my contacts" button is hidden; otherwise its clicks reach
        // this activity's onClick through the tbRightBtnTwo branch.
        if (getIntent().getBooleanExtra("isOver" , false)) {
            headBar.setRightBtnTwo(false);
        } else {
            headBar.setRightBtnTwo(true);
            headBar.setRightBtnTwoString(getString(R.string.my_contacts));
            headBar.setBtnTwoAction(this);
        }
        // The header row appears only when the caller passed share content; tapping it opens the
        // friend picker carrying the same source and shareInfo.
        if (shareInfo != null) {
            View view = LayoutInflater.from(this).inflate(R.layout.recent_message_header, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyFriendActivity.startForShare(ActivityRecentMessage2.this, source, null, shareInfo);
                }
            });
            recyclerBuild.addHeadView(view);
        }
        // Without this registration showContextMenu in the long-click listener would not lead to
        // onCreateContextMenu.
        registerForContextMenu(recyclerView);
        // These three registrations are paired with the unregister calls in onDestroy; leaving
        // them registered would keep the helpers calling into a finished activity.
        TIUserInfoHelper.addObserver(userInfoObserver);
        TIRecentHelper.registerRecentContactsObserver(recentContactsObserver);
        TIRecentHelper.registerContactDeletedObserver(recentChangeObserver);
    }

    /**
     * True only when source matches "contentshare" by StringUtil.isSameString.
     */
    private boolean isContentShareMode() {
        if (StringUtil.isSameString(source, "contentshare")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns silently, showing nothing, if the contact id, the share content or the contact's
     * cached user info is missing. Otherwise it builds a preview from shareInfo with the price
     * hidden and asks for confirmation. On confirm it sends the share message, shows a toast and
     * finishes this screen.
     */
    private void showShareDialog(final String contactId) {
        if (contactId == null) {
            return;
        }
        if (shareInfo == null) {
            return;
        }
        TIUser user = TIUserInfoHelper.getUserInfo(contactId);
        if (user == null) {
            return;
        }
        String nikeName = user.getNikeName() ;

        if (StringUtil.isSameString(source, "contentshare")) {
            String imageUrl = null;
            String title = shareInfo.getTitle();
            imageUrl = shareInfo.getImageUrl();
            String content = shareInfo.getContent();

            View view = LayoutInflater.from(context).inflate(R.layout.kber_house_detail,null) ;

            TextView tvKberTitle = (TextView) view.findViewById(R.id.tv_kber_title) ;
            ImageView ivKberHouseImage = (ImageView) view.findViewById(R.id.iv_kber_house_image) ;
            TextView tvKberHousePrice = (TextView) view.findViewById(R.id.tv_kber_house_price) ;
            TextView tvKberHouseDescribe = (TextView) view.findViewById(R.id.tv_kber_house_describe) ;

            tvKberTitle.setText(title);
            ImageLoaderUtils.loadImage(imageUrl,ivKberHouseImage);
            if (StringUtil.isSameString(source, "contentshare")) {
                tvKberHousePrice.setVisibility(View.GONE);
            }
            tvKberHouseDescribe.setText(content);

            CustomDialog.Builder builder = new CustomDialog.Builder(context);
            // The title ends with the contact's nickname, for example the share-to string, a
            // space, the nickname and " ?".
            builder.setTitle(getString(R.string.club_share_to) + " " + nikeName + " ?");
            builder.setContentView(view);
            builder.setPositiveButton(getString(R.string.sys_share),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (StringUtil.isSameString(source, "contentshare")) {
                                MessageSendHelper.sendShareMessage(contactId, shareInfo);
                            }
                            ToastUtils.show(context, R.string.share_completed);
                            dialog.dismiss();
                            // Finishing after a share returns the user to whatever screen started
                            // this one.
                            finish();
                        }
                    });

            builder.setNegativeButton(getString(R.string.sys_cancel),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            CustomDialog dialog = builder.create();
            dialog.show();
        }
    }

    @Override
    protected void setListeners() {
        // The back view is routed to this activity's onClick, which finishes for rvBack.
        findViewById(R.id.rvBack).setOnClickListener(this) ;
    }

    @Override
    protected void onDestroy() {
        // Observers are removed before super.onDestroy so no callback arrives while the activity
        // is being torn down.
        TIUserInfoHelper.removeObserver(userInfoObserver);
        TIRecentHelper.unregisterRecentContactsObserver(recentContactsObserver);
        TIRecentHelper.unregisterContactDeletedObserver(recentChangeObserver);
        super.onDestroy();
    }

    @Override
    public void onBaseResponse(BaseResponse response) {

    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId() ;
        if(viewId == R.id.tbRightBtnTwo){
            MyFriendActivity.startWithTypeFromRecent(this,0,true);
        }else if(viewId == R.id.rvBack){
            finish();
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.delete_message, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.delete_message) {
            // The bounds check keeps a stale position from reaching getItem, for example when an
            // update shrank the list between the long press and the menu choice. The row is not
            // removed here; it disappears when the contact-deleted observer hears from the helper.
            if (clickedPosition >= 0 && clickedPosition < recentAdapter.getItemCount()) {
                TIRecentContact recentItem = recentAdapter.getItem(clickedPosition);
                TIRecentHelper.deleteRecentContact(recentItem.getContactId(), recentItem.getChatType());
            }
            }
        return true;
    }

    public void refreshRecentList() {
        loadRecentContacts();
    }

    private void loadRecentContacts() {
        // A failed query is ignored, and the list keeps whatever it last showed. A null result
        // also keeps the old contents, which are still re-sorted and pushed to the adapter.
        TIRecentHelper.queryRecentContacts(false, new TICallBack<List<TIRecentContact>>() {

            @Override
            public void onSuccess(List<TIRecentContact> datas) {
                if (datas != null){
                    recentContacts.clear();
                    for (TIRecentContact data : datas){
                        TIUser user = TIUserInfoHelper.getUserInfo(data.getContactId());
                        // Contacts whose user info is not yet cached are dropped. They are not
                        // retried until the next reload.
                        if (user != null && user.getClientType()==2) {
                            recentContacts.add(data);
                        }
                    }
                }
                sortRecentContacts();
                recentAdapter.replaceAll(recentContacts);
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    // newest contacts first
    private static Comparator<TIRecentContact> recentComparator = new Comparator<TIRecentContact>() {
        @Override
        public int compare(TIRecentContact o1, TIRecentContact o2) {
            return compareByTime(o1 , o2);
        }

        // Only the sign of the long difference is used, so large time gaps cannot overflow an int.
        // For example, o1 time 200 and o2 time 100 give 100, which returns -1 and puts o1 first.
        public int compareByTime(TIRecentContact o1 , TIRecentContact o2){
            long time = o1.getTime() - o2.getTime() ;
            return time == 0 ? 0 : (time > 0 ? -1 : 1);
        }

    };

    private void sortRecentContacts() {
        // Skips sorting when there is nothing to order.
        if(recentContacts!=null && recentContacts.size()>0){
            Collections.sort(recentContacts,recentComparator);
        }

    }

    private TIObservable<List<String>> userInfoObserver = new TIObservable<List<String>>() {
        @Override
        public void onReceive(List<String> list) {
            // A user-info change only redraws the existing rows; the list is not filtered again,
            // so a contact whose client type changes keeps its row until the next reload.
            recentAdapter.notifyDataSetChanged();
        }
    };

    private TIObservable<List<TIRecentContact>> recentContactsObserver = new TIObservable<List<TIRecentContact>>() {
        @Override
        public void onReceive(List<TIRecentContact> imRecentContactList) {
            // Merges pushed updates into the current list instead of querying again.
            if (imRecentContactList == null || recentContacts == null) {
                return;
            }
            for (TIRecentContact imRecentContact : imRecentContactList) {
                int index = -1;
                for (int i = 0 ; i < recentContacts.size() ; i++){
                    TIRecentContact contact = recentContacts.get(i);
                    // Matches an existing entry on both contact id and chat type. The deletion
                    // path below matches on contact id alone.
                    if(imRecentContact.getContactId().equals(contact.getContactId())
                            && imRecentContact.getChatType()==contact.getChatType()){
                        index = i;
                        break;
                    }
                }
                if (index >= 0) {
                    recentContacts.remove(index);
                    // The updated entry is moved to the front before sorting. Collections.sort is
                    // stable, so it stays ahead of any entry with an equal time.
                    recentContacts.add(0,imRecentContact);
                } else {
                    // New contacts pass the same client-type check as a full query, so the filter
                    // stays the same on both paths.
                    TIUser user = TIUserInfoHelper.getUserInfo(imRecentContact.getContactId());
                    if (user != null && user.getClientType()==2) {
                        recentContacts.add(imRecentContact);
                    }
                }
            }

            sortRecentContacts();
            recentAdapter.replaceAll(recentContacts);
        }
    };

    private TIObservable<TIRecentContact> recentChangeObserver = new TIObservable<TIRecentContact>() {
        @Override
        public void onReceive(TIRecentContact recentContact) {
            // A null contact means the change cannot be pinned to one row, so the whole list is
            // queried again.
            if (recentContact == null) {
                refreshRecentList();
            } else {
                // This local list is the adapter's own data, not the field of the same name.
                List<TIRecentContact> recentContacts = recentAdapter.getDatas();
                if (recentContacts != null){

                    final int count = recentContacts.size();
                    final String recentContactId = recentContact.getContactId();
                    // Only the first row with a matching contact id is removed, and the loop
                    // returns right after, so the index it removed never goes past the list's end.
                    for (int i = 0; i < count; i++){
                        if (TextUtils.equals(recentContactId,recentContacts.get(i).getContactId())){
                            recentAdapter.remove(i);
                            return;
                        }
                    }
                }
            }
        }
    };

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false leaves every message unhandled by this activity.
        return false;
    }
}
