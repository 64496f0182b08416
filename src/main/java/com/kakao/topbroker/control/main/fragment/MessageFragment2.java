/*
 * Builds the home message list by merging notification menus from HomeCacheUtils with recent IM
 * contacts from TIRecentHelper, wrapping each in a MessageBean, sorting newest first and handing
 * the result to the adapter. Menus arrive through menuCallBack into setMessageMenus. Contacts
 * arrive from loadRecentContacts or from the two IM observers, which edit the shared
 * recentContacts list in place. Each path ends in refreshMessageList, which rebuilds messageBeans
 * from both lists from scratch. Listeners registered in setListener are removed in onDestroy, and
 * the read-all button clears unread counts only after the server answers.
 */
package com.kakao.topbroker.control.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.common.support.utils.AbUserCenter;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.MessageBean;
import com.kakao.topbroker.bean.get.MessageMenu;
import com.kakao.topbroker.control.main.activity.NotifyListActivity;
import com.kakao.topbroker.control.main.adapter.MessageListAdapter2;
import com.kakao.topbroker.control.main.utils.HomeCacheUtils;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.utils.AbDateUtil;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.headerbar.StatusBarUtil;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.obratro.im.TICallBack;
import com.obratro.im.TIClientHelper;
import com.obratro.im.TIMessageHelper;
import com.obratro.im.TIRecentHelper;
import com.obratro.im.TIUserInfoHelper;
import com.obratro.im.activity.IMActivity;
import com.obratro.im.model.TIRecentContact;
import com.obratro.im.msg.TIChatType;
import com.obratro.im.observable.TIObservable;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class MessageFragment2 extends BaseHomeFragment implements IPullRefreshLister {
    private KkPullLayout pullLayout; //下拉刷新
    private RecyclerView messageRecyclerView; //消息列表
    private MessageListAdapter2 messageAdapter;
    private PullRefreshHelper pullRefreshHelper;
    private AbEmptyViewHelper emptyViewHelper;
    private TextView readAllButton;

    /**
     * Holds the last non-null menu list; setMessageMenus replaces it whole, while markAllRead
     * changes the unread counts of its items in place.
     */
    private List<MessageMenu> messageMenus; //消息菜单列表
    /**
     * Stays null until the first successful contact query, and both IM observers return early
     * while it is null, so updates that arrive before that first load are dropped. After that it
     * is the list object handed to the query callback, edited in place by the observers.
     */
    private List<TIRecentContact> recentContacts; //最近联系人列表
    
    /**
     * A bean at time 200 against one at 100 gives a difference of 100 and returns -1, so the newer
     * bean comes first. Only the sign of the long difference is used, so no cast to int can
     * overflow.
     */
    private Comparator<MessageBean> messageComparator = new Comparator<MessageBean>() { // 时间倒序排序
        @Override
        public int compare(MessageBean lhs, MessageBean rhs) {
            long result = getBeanTime(lhs) - getBeanTime(rhs);
            return result == 0 ? 0 : (result > 0 ? -1 : 1);
        }
    };
    /**
     * A contact's time wins when a bean carries both parts; a menu's updateTime is parsed with the
     * given pattern, and a bean with neither part gets 0, which sorts it last.
     */
    private long getBeanTime(MessageBean messageBean){
        if(messageBean.getTiRecentContact() != null){
            return messageBean.getTiRecentContact().getTime();
        } else if(messageBean.getMessageMenu() != null){
            return AbDateUtil.parseDate(messageBean.getMessageMenu().getUpdateTime(), "yyyy-MM-dd HH:mm:ss").getTime();
        }
        return 0;
    }
    /**
     * One list reused across refreshes: cleared and refilled by refreshMessageList, passed to the
     * adapter's replaceAll, and walked by markAllRead.
     */
    private List<MessageBean> messageBeans = new LinkedList<>();
    
    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        
        // Must run before the empty-view helper is made, because that helper wraps pullLayout,
        // which initViews assigns.
        initViews(view);

        emptyViewHelper = new AbEmptyViewHelper(pullLayout, getActivity());
        emptyViewHelper.setEmptyView(getString(R.string.no_message_tips), R.drawable.ico_msg_null);

        StatusBarUtil.setStatusBarPadding(getActivity(), view);
    }
    

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Menus come back asynchronously through menuCallBack; contacts are queried with
        // asyncFirst set to true, while every later reload passes false.
        HomeCacheUtils.getInstance().requestMessageMenus();
        loadRecentContacts(true);
    }
    
    @Override
    protected void setListener() {
        // Each of these four registrations has a matching removal in onDestroy; a new listener
        // added here needs one there as well.
        TIUserInfoHelper.addObserver(userInfoObserver); // 监听好友刷新
        TIRecentHelper.registerRecentContactsObserver(recentContactsObserver);
        TIRecentHelper.registerContactDeletedObserver(recentContactObserver);
        HomeCacheUtils.getInstance().addMenuCallBack(menuCallBack);
        
        readAllButton.setOnClickListener(this);
    }
    
    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy keeps IM and cache callbacks from reaching the
        // views of a destroyed fragment.
        TIUserInfoHelper.removeObserver(userInfoObserver);
        TIRecentHelper.unregisterRecentContactsObserver(recentContactsObserver);
        TIRecentHelper.unregisterContactDeletedObserver(recentContactObserver);
        HomeCacheUtils.getInstance().removeMenuCallBack(menuCallBack);
        super.onDestroy();
    }

    protected void initViews(View view){
        pullLayout = (KkPullLayout) findView(view, R.id.mKkPullLayout);
        messageRecyclerView = (RecyclerView) findView(view, R.id.mMessageRecyclerView);
        readAllButton = (TextView) findView(view, R.id.tv_read_all);
        
        messageAdapter = new MessageListAdapter2(getActivity());
        new RecyclerBuild(messageRecyclerView).setLinearLayout(true)
                .bindAdapter(messageAdapter, true)
                .setItemDecoration(AbScreenUtil.dip2px(75), 0, -1, -1, false)
                .setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                        MessageBean messageBean = messageAdapter.getItem(position);
                        // Menu entries are checked first, so a bean carrying both parts opens the
                        // notification list rather than a chat.
                        if(messageBean.getMessageMenu() != null){
                            NotifyListActivity.start(getActivity(), messageBean.getMessageMenu());
                        }else if(messageBean.getTiRecentContact() != null){
                            IMActivity.startChat(getActivity(), messageBean.getTiRecentContact().getContactId());
                            // After the chat opens, the contact's unread count is cleared, rows
                            // are redrawn so the badge disappears, and menus are requested again
                            // so their counts match.
                            TIMessageHelper.clearUnreadCount(messageBean.getTiRecentContact().getContactId(), messageBean.getTiRecentContact().getChatType());
                            messageAdapter.notifyDataSetChanged();
                            HomeCacheUtils.getInstance().requestMessageMenus();
                        }
                    }
                }).setOnItemLongClickListener(new RecyclerAdapterWithHF.OnItemLongClickListener() {
                    @Override
                    public void onItemLongClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                        MessageBean messageBean = messageAdapter.getItem(position);
                        // Only contact rows can be deleted; a long press on a menu row does
                        // nothing.
                        if(messageBean.getTiRecentContact() != null){
                            showDeleteDialog(messageBean.getTiRecentContact().getContactId(), messageBean.getTiRecentContact().getChatType());
                        }
                    }
                });

        pullRefreshHelper = new PullRefreshHelper(this);
        pullRefreshHelper.setupPtrLayout(pullLayout);
        // Only pull-down refresh is used, so onLoadMore is never needed.
        pullLayout.setLoadMoreEnable(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void initData() {

    }

    
    public void setMessageMenus(List<MessageMenu> messageMenus) {
        // A null list is ignored, so the previous menus and the shown list stay as they are.
        if (messageMenus != null) {
            this.messageMenus = messageMenus;
            refreshMessageList();
        }
    }

    /**
     * Menus are added before contacts, but the final order comes only from sortMessages. With 3
     * menus and 2 contacts, 5 beans are built and then sorted by time.
     */
    public void refreshMessageList() {
        messageBeans.clear();
        if (messageMenus != null) {
            for (MessageMenu messageMenu : messageMenus) {
                MessageBean messageBean = new MessageBean();
                messageBean.setMessageMenu(messageMenu);
                messageBeans.add(messageBean);
            }
        }

        if(recentContacts != null){
            for (TIRecentContact contact : recentContacts) {
                MessageBean messageBean = new MessageBean();
                messageBean.setTiRecentContact(contact);
                messageBeans.add(messageBean);
            }
        }
        
        // Before initViews has created the adapter and pull layout, the beans are still built but
        // neither sorted nor shown; the next refresh after the views exist shows them.
        if (messageAdapter != null && pullLayout != null) {
            sortMessages();
            messageAdapter.replaceAll(messageBeans);
            pullLayout.refreshComplete();
        }

        if (messageAdapter != null) {
            // Decides from the adapter's data just replaced above whether to show the empty view,
            // whose click retries through emptyViewClickListener.
            emptyViewHelper.showEmptyIfNeeded(messageAdapter.getDatas(), null, emptyViewClickListener);
        }
    }

    // empty clickevent
    View.OnClickListener emptyViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clears the empty state before the retry starts.
            emptyViewHelper.reset();
            // Retrying from the empty view goes through onRefresh, which reloads both menus and
            // contacts.
            onRefresh();
        }
    };

    // RecentUserInfo
    private TIObservable<List<String>> userInfoObserver = new TIObservable<List<String>>() {
        @Override
        public void onReceive(List<String> ids) {
            messageAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onViewClicked(View v){
        super.onViewClicked(v);
        
        // Only the read-all button is handled; other clicks go to the base class alone.
        switch (v.getId()){
            case R.id.tv_read_all:
                markAllRead();
                break;
        }
    }
    
    private void markAllRead(){
        // Nothing local changes until the server call succeeds; a null result or null data leaves
        // every unread count as it was.
        BaseBrokerApiManager.getInstance()
                .create(BrokerServiceApi.class)
                .readAllMessage(AbUserCenter.getBrokerId())
                .compose(Transform.applyCommonTransform())
                .compose(bindUntilDestroy())
                .subscribe(new NetSubscriber<Integer>() {
                    @Override
                    public void onSuccess(KKHttpResult<Integer> result) {
                        if(result == null || result.getData() == null){

                            return;
                        }
                        
                        // Contact counts are cleared through TIMessageHelper, menu counts are set
                        // to 0 only in memory, then rows are redrawn and menus re-requested so
                        // server values replace the local zeros.
                        if(messageBeans != null && messageBeans.size() != 0){
                            for(MessageBean messageBean : messageBeans){
                                if(messageBean.getTiRecentContact() != null){
                                    TIMessageHelper.clearUnreadCount(messageBean.getTiRecentContact().getContactId(), messageBean.getTiRecentContact().getChatType());
                                }
                            }
                        }
                        
                        if(messageMenus != null && messageMenus.size() != 0){
                            for(MessageMenu menu : messageMenus){
                                menu.setUnreadCount(0);
                            }
                        }

                        messageAdapter.notifyDataSetChanged();
                        HomeCacheUtils.getInstance().requestMessageMenus();
                    }
                });
    }

    /**
     * Pulling to reload is handled in onRefresh; this callback does nothing.
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        // Both loads are asynchronous, so the spinner is stopped at once; refreshMessageList stops
        // it again when results arrive.
        HomeCacheUtils.getInstance().requestMessageMenus();
        loadRecentContacts(false);
        pullLayout.refreshComplete();
    }

    // 获取消息类型
    private HomeCacheUtils.CallBack<List<MessageMenu>> menuCallBack = new HomeCacheUtils.CallBack<List<MessageMenu>>() {
        // setMessageMenus also ignores null, so this check only skips the call.
        @Override
        public void onResult(List<MessageMenu> messageMenuList) {
            if (messageMenuList != null) {
                setMessageMenus(messageMenuList);
            }
        }
    };
    
    /**
     * Merges changed contacts: for each incoming one, an existing entry with the same id and chat
     * type is removed and the new one appended. For example [A, B] with update [B'] becomes [A,
     * B']. Append order does not matter because refreshMessageList re-sorts by time.
     */
    private TIObservable<List<TIRecentContact>> recentContactsObserver = new TIObservable<List<TIRecentContact>>() {
        @Override
        public void onReceive(List<TIRecentContact> contacts) {
            if(contacts == null){
                return;
            }
            
            int index = -1;
            if(recentContacts != null){
                for(TIRecentContact contact : contacts){
                    // Reset for each incoming contact, so a match left over from the previous one
                    // cannot remove the wrong entry.
                    index = -1;
                    for(int i = 0; i < recentContacts.size(); i++){
                        if(contact.getContactId().equals(recentContacts.get(i).getContactId())
                                && contact.getChatType() == recentContacts.get(i).getChatType()){
                            index = i;
                            break;
                        }
                    }
                    if(index >= 0){
                        recentContacts.remove(index);
                    }
                    recentContacts.add(contact);
                }
                
                refreshMessageList();
            }
        }
    };
    
    /**
     * A null contact means every recent contact is gone and the list is cleared. Otherwise the
     * first entry with the same id is removed, whatever its chat type.
     */
    private TIObservable<TIRecentContact> recentContactObserver = new TIObservable<TIRecentContact>() {
        @Override
        public void onReceive(TIRecentContact contact) {
            if(recentContacts == null){
                return;
            }
            
            if(contact != null){
                String contactId = contact.getContactId();
                for(TIRecentContact recentContact : recentContacts){
                    if(TextUtils.equals(contactId, recentContact.getContactId())){
                        recentContacts.remove(recentContact);
                        // Stopping right after the removal keeps the for-each iterator from
                        // running on the changed list, which would throw
                        // ConcurrentModificationException.
                        break;
                    }
                }
            }else{
                recentContacts.clear();
            }
            
            refreshMessageList();
        }
    };

    @Override
    protected void handleResponse(BaseResponse response) {
        // Command 5006 reloads only the contacts; menus are left as they are.
        super.handleResponse(response);
        
        if(response.getCmd() == 5006){
            loadRecentContacts(false);
        }
    }

    private void loadRecentContacts(boolean asyncFirst){
        // With no account the query is skipped and nothing refreshes. On failure the list is still
        // rebuilt, so menus show with the contacts from the last good load.
        if(!TextUtils.isEmpty(TIClientHelper.getInstance().getAccount())){  // 需要判断是否登录
            TIRecentHelper.queryRecentContacts(asyncFirst, new TICallBack<List<TIRecentContact>>() {
                @Override
                public void onSuccess(List<TIRecentContact> contacts) {
                    recentContacts = contacts;
                    refreshMessageList();
                }

                @Override
                public void onFailure(int code, String error) {
                    refreshMessageList();
                }
            });
        }
    }
    
    private void sortMessages(){
        // Sorts messageBeans in place; an empty list is left alone.
        if(messageBeans != null && messageBeans.size() > 0){
            Collections.sort(messageBeans, messageComparator);
        }
    }

    public void showDeleteDialog(final String contactId, final TIChatType chatType) {
        final MaterialDialog dialog = new MaterialDialog(getActivity());
        dialog.setTitleResId(R.string.sys_tips)
                .setMessage(getString(R.string.tb_tips_delete_recent_contact))
                .setPositiveButton(R.string.sys_affirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The local list is not touched here; it changes only when
                        // recentContactObserver reports the deletion.
                        TIRecentHelper.deleteRecentContact(contactId, chatType);
                    }
                })
                .setNegativeButton(R.string.sys_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(true)
                .show();
    }
}
