package com.kakao.common.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.common.support.utils.AbImageDisplay;
import com.common.support.view.RoundImageView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.version6.TodoKber;
import com.kakao.topbroker.http.apimanage.KberApi;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.flowlayout.FlowTagLayout;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.utils.AbStdDateUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.pop.BasePopWindow;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.baseadapter.CommonBaseAdapter;
import com.dorvono.rxlibui.component.superadapter.baseadapter.ViewBaseHolder;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.StringUtil;
import com.obratro.im.MessageSendHelper;
import com.obratro.im.activity.IMActivity;

import java.util.ArrayList;
import java.util.List;

public class KberPopWindow extends BasePopWindow
{
    private View rootView;
    private LinearLayout contentLayout;
    private TextView addressNameView;
    private TextView addressDetailView;
    private RecyclerView recyclerView;
    private TextView nameView;
    private TextView typeNameView;
    private RoundImageView headImage;
    private ImageView closeButton;
    private LinearLayout addressLayout;
    private TextView submitButton;
    private MyAdapter adapter;
    private FlowTagLayout flowLayout;
    private FlowAdapter flowAdapter;
    /**
     * Request currently displayed; set by `showTodo` before the popup is shown, then read by the
     * submit click, `takeOrder` and its callback.
     */
    private TodoKber todo;
    private Context context;
    /**
     * Bound to the main looper so every countdown tick runs on the UI thread and may update the
     * submit button directly.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Seconds left before the request can no longer be taken; decremented by `countdownTask` and
     * forced to 0 by `takeOrder`.
     */
    private int remainingSeconds;

    public KberPopWindow(Context context)
    {
        super(context);
        this.context = context;

        // `initViews` depends on `rootView`, which only `getConView` assigns, so it must already
        // be set when this runs.
        initViews(context);
    }

    private void initViews(Context mContent)
    {
        contentLayout = (LinearLayout) rootView.findViewById(R.id.ll_content);

        addressNameView = (TextView) rootView.findViewById(R.id.tv_address_name);

        addressDetailView = (TextView) rootView.findViewById(R.id.tv_address_detail);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycle_view);

        nameView = (TextView) rootView.findViewById(R.id.tv_name);

        typeNameView = (TextView) rootView.findViewById(R.id.tv_type_name);

        headImage = (RoundImageView) rootView.findViewById(R.id.img_head);

        closeButton = (ImageView) rootView.findViewById(R.id.tv_close);
        addressLayout = (LinearLayout) rootView.findViewById(R.id.ll_address);

        submitButton = (TextView) rootView.findViewById(R.id.tv_submit);

        flowLayout = (FlowTagLayout) rootView.findViewById(R.id.flow_layout);
        flowAdapter = new FlowAdapter(mContent);
        // No tag can be checked, so the tag strip is display-only.
        flowLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_NONE);
        flowLayout.setAdapter(flowAdapter);

        adapter = new MyAdapter(mContent);
        // Rows are shown in a vertical linear list bound to `adapter`.
        new RecyclerBuild(recyclerView).setLinearLayoutManager().bindAdapter(adapter, true);

        closeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @Instrumented
            public void onClick(View v)
            {
                VdsAgent.onClick(this, v);
                KberPopWindow.this.dismiss();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @Instrumented
            public void onClick(View v)
            {
                VdsAgent.onClick(this, v);
                // Takes the order for whatever request `showTodo` stored last.
                takeOrder(todo.getId());
            }
        });

        // Stopping the runnable on dismiss keeps it from reposting itself and updating the button
        // of a hidden popup.
        setOnDismissListener(new PopupWindow.OnDismissListener(){
			@Override
			public void onDismiss() {
				// Only a tick that is still queued is removed; a tick already running has finished
				// before this listener can run, since both use the main thread.
				handler.removeCallbacks(countdownTask);
		}});
    }

    @Override
    protected View getConView(Context mContent)
    {
        // Stored so `initViews` can look up the child views.
        rootView = LayoutInflater.from(mContent).inflate(R.layout.pop_kber, null);
        return rootView;
    }

    public void showTodo(Activity activity, TodoKber kber)
    {
        // A null request is ignored and nothing is shown.
        if (kber != null)
        {
            this.todo = kber;
            showPopWin(activity);

            List<Model> list = new ArrayList<>();
            // The address block is hidden first, so an address left from an earlier type-3 request
            // does not stay visible for other types.
            addressLayout.setVisibility(View.GONE);
            // Each preference type builds its own set of rows; any value other than 1, 2, 3, 7 or
            // 8 leaves the list empty, so no rows appear.
            if (kber.getPrefType() == 1)
            {
                list.add(new Model("城市", joinNames(kber.getCityNames())));
                list.add(new Model("小区", kber.getVillageName()));
                list.add(new Model("售价", kber.getPriceLabel()));
                list.add(new Model("面积", kber.getAreaLabel()));
                list.add(new Model("户型", kber.getHouseStyleLabel()));
                list.add(new Model("朝向", kber.getToward()));
                list.add(new Model("装修", kber.getDecorationTypeLabel()));
            } else if (kber.getPrefType() == 2)
            {
                list.add(new Model("区域", joinNames(kber.getDistricts())));
                list.add(new Model("预算", kber.getPriceLabel()));
                list.add(new Model("居室", kber.getRoomLabel()));
                list.add(new Model("面积", kber.getAreaLabel()));
                list.add(new Model("偏好", joinNames(kber.getPreferences())));
                list.add(new Model("目的", kber.getPurposeLabel()));
            } else if (kber.getPrefType() == 3)
            {
                list.add(new Model("租金", kber.getPriceLabel()));
                list.add(new Model("居室", kber.getRoomLabel()));
                list.add(new Model("人数", kber.getNumOfPeopleLabel()));
                list.add(new Model("入住", kber.getTimeLabel()));
                list.add(new Model("类型", kber.getRentTypeLabel()));

                addressLayout.setVisibility(View.VISIBLE);
                // Each address line is hidden on its own when its text is empty.
                addressDetailView.setVisibility(TextUtils.isEmpty(kber.getAddressDetail())?View.GONE:View.VISIBLE);
                addressNameView.setVisibility(TextUtils.isEmpty(kber.getAddress())?View.GONE:View.VISIBLE);

                addressDetailView.setText(kber.getAddressDetail());
                addressNameView.setText(kber.getAddress());

                // The tags are the city names followed by the districts, and either list may be
                // null. Example: cities [X] and districts [Y, Z] give tags X, Y, Z; if both are
                // null the list is empty and the strip is hidden.
                List<String> nameList = new ArrayList<>();
                if (kber.getCityNames() != null)
                    nameList.addAll(kber.getCityNames());
                if (kber.getDistricts() != null)
                    nameList.addAll(kber.getDistricts());

                flowAdapter.replaceAll(nameList);
                flowLayout.setVisibility(nameList.size() > 0 ? View.VISIBLE : View.GONE);

            } else if (kber.getPrefType() == 7)
            {
                list.add(new Model("城市", joinNames(kber.getCityNames())));
                list.add(new Model("小区", kber.getVillageName()));
                list.add(new Model("租金", kber.getPriceLabel()));
                list.add(new Model("面积", kber.getAreaLabel()));
                list.add(new Model("户型", kber.getHouseStyleLabel()));
                list.add(new Model("朝向", kber.getToward()));
                list.add(new Model("装修", kber.getDecorationTypeLabel()));
            } else if (kber.getPrefType() == 8)
            {
                list.add(new Model("城市", joinNames(kber.getCityNames())));
                list.add(new Model("预算", kber.getPriceLabel()));
                list.add(new Model("居室", kber.getRoomLabel()));
                list.add(new Model("偏好", joinNames(kber.getPreferences())));
                list.add(new Model("目的", kber.getPurposeLabel()));
            }
            adapter.replaceAll(list);

            nameView.setText(todo.getConsumerNickName());
            typeNameView.setText(kber.getPrefTypeLabel());
            AbImageDisplay.displayWithPlaceholder(headImage, kber.getConsumerImage(), R.drawable.default_male);

            // Cancelling any earlier chain first matters: otherwise a second `showTodo` would
            // leave two chains decrementing the same counter, twice per second.
            handler.removeCallbacks(countdownTask);
            remainingSeconds = todo.getInvalidTime();

            // Shows the start value at once; the first decrement happens one second later.
            updateCountdown(remainingSeconds);

            handler.postDelayed(countdownTask, 1000);
        }
    }

    /**
     * Joins names with single spaces, and `trim` drops the trailing space. Example: [A, B] builds
     * "A B " and returns "A B". A null or empty list gives "".
     */
    private String joinNames(List<String> nameList)
    {
        if (nameList == null || nameList.size() == 0)
        {
            return "";
        } else
        {
            StringBuilder text = new StringBuilder();
            for (String name : nameList)
            {
                text.append(name).append(" ");
            }
            return text.toString().trim();
        }
    }

    /**
     * Above zero the button is fully opaque and clickable; at zero it is dimmed to half alpha and
     * stops accepting clicks.
     */
    private void updateCountdown(int seconds)
    {
        submitButton.setText("接单 " + AbStdDateUtils.formatCountdown(seconds));
        submitButton.setAlpha(seconds > 0 ? 1f : 0.5f);
        submitButton.setClickable(seconds > 0);
    }

    /**
     * Decrements and reposts itself while time remains, then refreshes the button. Example
     * starting at 3: the ticks show 2, 1 and 0 at one-second intervals. A fourth tick finds 0,
     * only redraws, and does not repost, so the chain ends by itself.
     */
    private Runnable countdownTask = new Runnable()
    {

        @Override
        public void run()
        {
            if (remainingSeconds > 0)
            {
                remainingSeconds--;
                handler.postDelayed(countdownTask, 1000);
            }

            updateCountdown(remainingSeconds);
        }
    };

    private void takeOrder(long todoId)
    {
        BaseBrokerApiManager.getInstance()
                .create(KberApi.class)
                .takeOrder(todoId)
                .compose(Transform.<Boolean>applyCommonTransform())
                .compose(bindToLifecycleDestroy())
                .subscribe(new NetSubscriber<Boolean>(null)
                {
                    @Override
                    public void onResult(KKHttpResult<Boolean> result)
                    {
                        // Counts as success only when the response data is `Boolean.TRUE`; a null
                        // result, null data or false all take the failure branch.
                        if (result != null && result.getData() != null && result.getData())
                        {
                            // Chat needs the consumer's IM account. Without one only a toast is
                            // shown, but the order is still treated as taken below.
                            if (StringUtil.isEmpty(todo.getConsumerNimAccount()))
                            {
                                AbToast.showResource(R.string.tb_im_error);
                            } else
                            {
                                MessageSendHelper.sendNewBrokerNotice(todo.getConsumerNimAccount());
                                IMActivity.startChat(context, todo.getConsumerNimAccount());
                            }
                            BaseResponse response = new BaseResponse();
                            response.setCode(10097);
                            TViewWatcher.getInstance().dispatch(response);
                            todo.setInvalidTime(0);
                            remainingSeconds = 0;
                            KberPopWindow.this.dismiss();
                        }
                        else
                        {
                            // On failure the server message is shown and the counter is zeroed, so
                            // the button is disabled at once instead of at the end of the
                            // countdown.
                            AbToast.showText(result.getMessage());
                            todo.setInvalidTime(0);
                            remainingSeconds = 0;
                            updateCountdown(remainingSeconds);
                        }
                    }
                });
    }

    /**
     * Binds each `Model` row into `pop_kber_item`; `convert` casts every item to `Model`, so only
     * `Model` objects may be put into this adapter.
     */
    private class MyAdapter extends CommonRecyclerviewAdapter
    {

        @Override
        protected void convert(ViewRecycleHolder holder, Object item, int position)
        {
            bindModel(holder, (Model) item, position);
        }

        public MyAdapter(Context context)
        {
            super(context, R.layout.pop_kber_item);
        }

        protected void bindModel(ViewRecycleHolder holder, Model model, int position)
        {
            holder.setText(R.id.tv_title, model.title);
            holder.setText(R.id.tv_content, model.content);
        }
    }

    /**
     * Binds one tag string per cell of `pop_kber_flow_item` for the tag strip.
     */
    private class FlowAdapter extends CommonBaseAdapter<String>
    {
        public FlowAdapter(Context context)
        {
            super(context, R.layout.pop_kber_flow_item);
        }

        @Override
        public void bindItem(ViewBaseHolder holder, String s, int position)
        {
            holder.setText(R.id.tv_name, s);
        }
    }

    /**
     * One title/value row; as an inner class, `MyAdapter` reads the private fields directly.
     */
    public class Model
    {
        private String title;
        private String content;

        public Model(String title, String content)
        {
            this.title = title;
            this.content = content;
        }
    }
}
