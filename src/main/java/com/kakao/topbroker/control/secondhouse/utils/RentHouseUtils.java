/*
 * Keeps the rent listing being edited in one shared, lazily created instance and mirrors it as
 * JSON into an AbSharedUtil draft under a fixed key. Callers hand the item in with
 * setRentHouseItem. saveDraft and isDraftChanged then persist it or compare it with the stored
 * copy, while loadDraft rebuilds a separate item from storage. submitRentHouse and updateRentHouse
 * send the held item to the broker API and, on success, post an EventBus event after 100 ms.
 * Submitting also opens the success page and blanks the draft. Every method that reads the held
 * item does nothing useful while it is null.
 */
package com.kakao.topbroker.control.secondhouse.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.kakao.topbroker.bean.version6.RentHouseItem;
import com.kakao.topbroker.control.secondhouse.RentHouseSuccessActivity;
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
 * 出租房源控制类
 **/
public class RentHouseUtils {

    /**
     * Single shared instance, built on the first getInstance call.
     */
    private static RentHouseUtils instance;

    /**
     * The listing being edited; null until setRentHouseItem runs and again after
     * clearRentHouseItem, so each method that uses it checks for null first.
     */
    @Nullable
    private RentHouseItem rentHouseItem;

    private RentHouseUtils() {
    }

    /**
     * Double-checked creation: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads that both passed the outer test from each building one.
     */
    public static RentHouseUtils getInstance() {
        if (instance == null) {
            synchronized (RentHouseUtils.class) {
                if (instance == null) {
                    instance = new RentHouseUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Storage key for the draft JSON; saveDraft, isDraftChanged, clearDraft and loadDraft all read
     * or write only this key.
     */
    private static final String DRAFT_KEY = "RentHouseUtils6.0";

    /**
     * With no item held, the stored draft is left exactly as it was.
     */
    public void saveDraft(){
        if (rentHouseItem != null) {
            AbSharedUtil.putString(DRAFT_KEY, AbJsonParseUtils.toJson(rentHouseItem));
        }
    }

    /**
     * True when no item is held, or when the item's current JSON differs from the stored text; a
     * missing draft is read with the default empty string.
     */
    public boolean isDraftChanged(){
        return rentHouseItem == null || !AbJsonParseUtils.toJson(rentHouseItem).equals(AbSharedUtil.getString(DRAFT_KEY,""));
    }

    /**
     * Blanks the stored value instead of removing the key, and only while an item is held, so
     * after clearRentHouseItem the draft survives.
     */
    public void clearDraft(){
        if (rentHouseItem != null) {
            AbSharedUtil.putString(DRAFT_KEY, "");
        }
    }
    /**
     * Leaves the held item alone and returns a separate object parsed from storage. When parsing
     * yields null, a fresh empty item is created and its JSON written back so storage matches what
     * is returned. Callers must pass the result to setRentHouseItem before the other methods see
     * it.
     */
    public RentHouseItem loadDraft() {
        String drafJson = AbSharedUtil.getString(DRAFT_KEY,"");
        RentHouseItem rentHouseItem = AbJsonParseUtils.fromJson(drafJson, RentHouseItem.class);
        if (rentHouseItem == null) {
            rentHouseItem = new RentHouseItem();
            AbSharedUtil.putString(DRAFT_KEY, AbJsonParseUtils.toJson(rentHouseItem));
        }
        return rentHouseItem;
    }

    /**
     * Keeps the caller's reference, so later edits to that object are what saveDraft and the
     * network calls send.
     */
    public void setRentHouseItem(RentHouseItem rentHouseItem){
        this.rentHouseItem = rentHouseItem;
    }

    public void clearRentHouseItem(){
        this.rentHouseItem = null;
    }

    @Nullable
    public RentHouseItem getRentHouseItem() {
        return rentHouseItem;
    }

    /**
     * Sends the held item through addHouseRent with the given loading dialog; only a result code
     * of 0 is treated as success.
     */
    public void submitRentHouse(Activity activity,NetWorkLoading netWorkLoading){
        if (rentHouseItem != null) {
            BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class)
                    .addHouseRent(rentHouseItem)
                    .compose(Transform.applyCommonTransform())
                    .subscribe(new NetSubscriber<Long>(netWorkLoading) {
                        @Override
                        public void onSuccess(KKHttpResult<Long> result) {
                            if (result.getCode() == 0) {
                                // The event with type 60003 goes out on the main looper 100 ms
                                // later, not inside this callback.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        BaseResponse baseResponse = new BaseResponse();
                                        baseResponse.setEventType(60003);
                                        EventBus.getDefault().post(baseResponse);
                                    }
                                }, 100);

                                // 跳转发布成功页
                                RentHouseSuccessActivity.start(activity, result.getData());
                                // clearDraft reads the held item at this moment, so the draft is
                                // blanked only if an item is still set.
                                clearDraft();
                            }
                        }
                    });
        }
    }

    /**
     * Sends the held item through editHouseRent. Success here is the returned Boolean, not the
     * result code. Success posts event type 60004 but neither navigates nor touches the draft.
     */
    public void updateRentHouse(Activity activity,NetWorkLoading netWorkLoading){
        if (rentHouseItem != null) {
            BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class)
                    .editHouseRent(rentHouseItem)
                    .compose(Transform.applyCommonTransform())
                    .subscribe(new NetSubscriber<Boolean>(netWorkLoading) {
                        @Override
                        public void onSuccess(KKHttpResult<Boolean> result) {
                            if (result.getData()) {
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        BaseResponse baseResponse = new BaseResponse();
                                        baseResponse.setEventType(60004);
                                        EventBus.getDefault().post(baseResponse);
                                    }
                                }, 100);
                            }
                        }
                    });
        }
    }


}
