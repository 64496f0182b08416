/*
 * Shows a QR code with visit details in a pop and, while the pop is open, polls a server check for
 * the given visitor until the check reports the visit. Showing the pop starts the polling. Each
 * round waits on a timer and then asks the server, and a false answer starts the next round. A
 * true answer posts an event with command 2004 through TViewWatcher and closes the pop.
 */
package com.kakao.topbroker.support.pop;

import android.content.Context;
import android.view.View;

import com.kakao.topbroker.http.apiInterface.TestApi;
import com.kakao.topbroker.support.viewholder.QrcodeScanHolder;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.http.AppSubscriber;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbLazyLogger;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.component.pop.BasePopWindow;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import rx.Subscription;

public class QrcodeVisitPop extends BasePopWindow
{
    private QrcodeScanHolder scanHolder;
    private Subscription timerSubscription;
    private int visitorId;

    public QrcodeVisitPop(Context context)
    {
        super(context);
    }

    public void setVisitorId(int id)
    {
        visitorId = id;
    }

    @Override
    protected View getConView(Context context)
    {
        // The holder is created here, so updateScanInfo works only once this content view has been
        // built.
        scanHolder = new QrcodeScanHolder();
        scanHolder.initView(context);
        scanHolder.setCloseListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
        setAnimationEable(false);
        return scanHolder.getRootView();
    }

    public void updateScanInfo(String cname, String phone, String hname, String time, String url)
    {
        scanHolder.showQrcode(cname, phone, hname, time, url);
    }

    @Override
    public void showPop(View parent)
    {
        super.showPop(parent);
        startCheckVisit();
    }

    // Polls every 2 seconds until the visit is registered, then notifies and closes
    private void startCheckVisit()
    {
        // Each tick sends at most one request, and the next round starts only from a false reply,
        // which calls this method again. With a visitorId of zero or less the tick sends nothing
        // and the polling stops there, so setVisitorId must be called before showPop.
        timerSubscription = AbRxJavaUtils.subscribe(AbRxJavaUtils.timer(2 * 1000), bindToLifecycleDestroy(), new AppSubscriber<Long>()
        {
            @Override
            public void onSuccess(Long time)
            {
                if(visitorId>0)
                {
                    AbRxJavaUtils.subscribe(TestApi.getInstance().hasVisit(visitorId), bindToLifecycleDestroy(), new NetSubscriber<Boolean>()
                    {
                        @Override
                        public void onSuccess(KKHttpResult<Boolean> result)
                        {
                            if (result.getData())
                            {
                                //发布通知
                                BaseResponse baseResponse = new BaseResponse();
                                // The event is posted before dismissing, so listeners hear of the
                                // visit even as the pop closes.
                                baseResponse.setCmd(2004);
                                TViewWatcher.getInstance().post(baseResponse);
                                QrcodeVisitPop.this.dismiss();
                            } else
                            {
                                // Replaced at once by the subscription that the recursive call
                                // below creates.
                                timerSubscription = null;
                                startCheckVisit();
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onDismiss()
    {
        super.onDismiss();
        AbLazyLogger.logObject("QrcodeVisitPop:onDismiss");
        timerSubscription = null;
    }
}
