/*
 * Keeps the second-hand listing being edited in one shared, lazily created instance and mirrors it
 * as JSON into an AbSharedUtil draft under its own key. A caller sets the item, then saveDraft or
 * isDraftChanged persists it or compares it with storage. loadDraft parses a separate item from
 * storage for the caller to set. submitSecondHouse and updateSecondHouse post the held item to the
 * broker API, and on success each sends an EventBus event after 100 ms. Submitting also opens the
 * success page and blanks the draft. All of these skip their work while no item is held.
 */
package com.kakao.topbroker.control.secondhouse.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.kakao.topbroker.bean.version6.SecondHouseItem;
import com.kakao.topbroker.control.secondhouse.SecondHouseSuccessActivity;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.dorvono.rxlibui.component.dialog.NetWorkLoading;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

/**
 * 二手房源控制类
 **/
public class SecondHouseUtils {
    /**
     * Key under which the draft JSON is stored; separate from the rent draft key, so the two
     * drafts never overwrite each other.
     */
    private static final String DRAFT_KEY = "SecondHouseUtils6.0";

    /**
     * Created once by getInstance.
     */
    private static SecondHouseUtils instance;

    /**
     * Item being edited; null before setSecondHouseItem and after clearSecondHouseItem, which is
     * why every user of it checks for null.
     */
    @Nullable
    private SecondHouseItem secondHouseItem;

    private SecondHouseUtils() {
    }

    /**
     * The inner null test under the class lock keeps two threads that raced past the outer test
     * from creating two instances.
     */
    public static SecondHouseUtils getInstance() {
        if (instance == null) {
            synchronized (SecondHouseUtils.class) {
                if (instance == null) {
                    instance = new SecondHouseUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Reports a change when nothing is held or the held item's JSON no longer equals the stored
     * string, which defaults to empty when no draft exists.
     */
    public boolean isDraftChanged() {
        return secondHouseItem == null || !AbJsonParseUtils.toJson(secondHouseItem).equals(AbSharedUtil.getString(DRAFT_KEY, ""));
    }

    /**
     * Overwrites the stored draft with the held item's JSON; does nothing without an item.
     */
    public void saveDraft(){
        if (secondHouseItem != null) {
            AbSharedUtil.putString(DRAFT_KEY, AbJsonParseUtils.toJson(secondHouseItem));
        }
    }

    /**
     * Writes an empty string rather than deleting the key. With no item held the draft is kept.
     */
    public void clearDraft(){
        if (secondHouseItem != null) {
            AbSharedUtil.putString(DRAFT_KEY, "");
        }
    }
    /**
     * Does not change the held item. If the stored text does not parse to an object, a new empty
     * item is saved and returned so storage and result agree. The caller sets it through
     * setSecondHouseItem.
     */
    public SecondHouseItem loadDraft() {
        String drafJson = AbSharedUtil.getString(DRAFT_KEY,"");
        SecondHouseItem secondHouseItem = AbJsonParseUtils.fromJson(drafJson, SecondHouseItem.class);
        if (secondHouseItem == null) {
            secondHouseItem = new SecondHouseItem();
            AbSharedUtil.putString(DRAFT_KEY, AbJsonParseUtils.toJson(secondHouseItem));
        }
        return secondHouseItem;
    }

    /**
     * The reference is kept as is; changes made to that object afterwards are what gets saved or
     * sent.
     */
    public void setSecondHouseItem(SecondHouseItem secondHouseItem){
        this.secondHouseItem = secondHouseItem;
    }

    public void clearSecondHouseItem(){
        this.secondHouseItem = null;
    }

    @Nullable
    public SecondHouseItem getSecondHouseItem(){
        return this.secondHouseItem;
    }

    /**
     * Calls addHouseSecond with the held item and the given loading dialog; a result code of 0 is
     * the only success case.
     */
    public void submitSecondHouse(Activity activity, NetWorkLoading netWorkLoading){
        if (secondHouseItem != null) {
            BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class)
                    .addHouseSecond(secondHouseItem)
                    .compose(Transform.applyCommonTransform())
                    .subscribe(new NetSubscriber<Long>(netWorkLoading) {
                        @Override
                        public void onSuccess(KKHttpResult<Long> result) {
                            if (result.getCode() == 0) {
                                // Event type 60001 is posted on the main looper after a 100 ms
                                // delay rather than immediately.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        BaseResponse baseResponse = new BaseResponse();
                                        baseResponse.setEventType(60001);
                                        EventBus.getDefault().post(baseResponse);
                                    }
                                }, 100);

                                // 跳转发布成功页
                                SecondHouseSuccessActivity.start(activity, result.getData());
                                // Runs after the success page is started; since clearDraft checks
                                // the held item again, the draft is blanked only if one is still
                                // set.
                                clearDraft();
                            }
                        }
                    });
        }
    }

    /**
     * Calls editHouseSecond; success is taken from the Boolean data, not the code. Success posts
     * event type 60002 and neither opens a page nor clears the draft.
     */
    public void updateSecondHouse(Activity activity,NetWorkLoading netWorkLoading){
        if (secondHouseItem != null) {
            BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class)
                    .editHouseSecond(secondHouseItem)
                    .compose(Transform.applyCommonTransform())
                    .subscribe(new NetSubscriber<Boolean>(netWorkLoading) {
                        @Override
                        public void onSuccess(KKHttpResult<Boolean> result) {
                            if (result.getData()) {
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        BaseResponse baseResponse = new BaseResponse();
                                        baseResponse.setEventType(60002);
                                        EventBus.getDefault().post(baseResponse);
                                    }
                                }, 100);
                            }
                        }
                    });
        }
    }


}
