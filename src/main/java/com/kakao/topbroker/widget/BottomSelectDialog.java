/*
 * Shows a full-screen dialog with a title, a description and a grid of icon-and-label options over
 * a blurred view of the caller's window. Callers must first call Dialog.show() so onCreate
 * inflates the layout and initView finds the views; the show overload with data does nothing while
 * those views are null. Then doBlur fades in the blurred backdrop and show(title, content, datas,
 * listener) fills the grid. Tapping an option hands its Model to the listener and dismisses; the
 * close icon only dismisses. showBuilding and showArticle build fixed option lists and route a tap
 * by matching its label against string resources.
 */
package com.kakao.topbroker.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.support.httpconfigue.baseapimanage.hostlist.AppProfile;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.common.view.BlurringView;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.control.article.activity.ArticleListActivity;
import com.kakao.topbroker.control.article.activity.EditNewsActivity;
import com.kakao.topbroker.control.article.activity.GrabNewsActivity;
import com.kakao.topbroker.control.main.activity.ActAllBuildList;
import com.kakao.topbroker.control.main.activity.VillageListActivity;
import com.kakao.topbroker.control.secondhouse.RentHouseGuideActivity;
import com.kakao.topbroker.control.secondhouse.SecondHouseGuideActivity;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 最下层出现的弹框
 */
public class BottomSelectDialog extends AlertDialog{

    private ClickListener clickListener;
    private TextView mTvTitle, mTvContent;
    private LinearLayout mLlParent;
    private RecyclerView mRecycleView;
    private MyAdapter myAdapter;
    private BlurringView blurringView;
    private ImageView mImgClose;

    public BottomSelectDialog(Context context) {
        // Uses the CustomDialog theme; the window settings in onCreate are applied on top of it.
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_select);
        // getWindow() can be null, so each window change is guarded together.
        if (getWindow() != null) {
            // Panel type, fullscreen flag and match-parent size make the dialog cover the whole
            // screen so the blurred backdrop fills it.
            getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getWindow().setWindowAnimations(R.style.AnimBottom); //设置窗口弹出动画
        }
        // Must run after setContentView, because every findViewById below depends on the inflated
        // layout.
        initView();
    }

    private void initView() {
        mLlParent = (LinearLayout) findViewById(R.id.ll_parent);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mRecycleView = (RecyclerView) findViewById(R.id.recycle_view);
        mImgClose = (ImageView) findViewById(R.id.img_close);
        blurringView = (BlurringView) findViewById(R.id.blurring_view);

        mImgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
    }

    /**
     * Returns silently if the layout is not inflated yet or the list is null or empty. The adapter
     * is created once and reused across calls, but each call rebuilds the grid manager and click
     * binding.
     */
    public void show(String title, String content, List<Model> datas, final ClickListener clickListener) {
        if (mRecycleView != null && datas != null && datas.size() > 0) {
            if (myAdapter == null) {
                myAdapter = new MyAdapter(getContext());
            }
            this.clickListener = clickListener;
            // 最多显示三列
            int columnCount = datas.size() < 3 ? datas.size() : 3;
            new RecyclerBuild(mRecycleView).setGridLayoutManager(columnCount).bindAdapter(myAdapter, true).setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position) {
                    if (clickListener != null) {
                        // The item comes from the adapter by position, so the listener receives
                        // the same Model object that was passed in datas.
                        clickListener.click(myAdapter.getItem(position));
                    }
                    dismiss();
                }
            });
            // Replaces any earlier items, so calling show again swaps the grid content instead of
            // appending.
            myAdapter.replaceAll(datas);
            mTvTitle.setText(title);
            mTvContent.setText(content);
        }
    }

    /**
     * Blurs the given root view behind the dialog and fades the blur in from transparent to opaque
     * over 500 ms; setFillAfter keeps it fully opaque once the animation ends.
     */
    public void doBlur(View rootView) {
        if (blurringView != null) {
            blurringView.setBlurredView(rootView);
            blurringView.setClipHeight(10);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(500);
            alphaAnimation.setFillAfter(true);
            blurringView.startAnimation(alphaAnimation);
            blurringView.setAnimation(alphaAnimation);
            blurringView.invalidate();
        }
    }


    /**
     * Builds five property-type options, shows the dialog so its views exist, blurs the activity's
     * decor view, then fills the grid. Model is an inner class, so each one is created through the
     * dialog instance.
     */
    public static void showBuilding(Activity activity) {
        BottomSelectDialog fabDialog = new BottomSelectDialog(activity);
        List<BottomSelectDialog.Model> datas = new ArrayList<>();
        datas.add(fabDialog.new Model(R.drawable.btn_house, activity.getResources().getString(R.string.tb_micro_store_title_1)));
        datas.add(fabDialog.new Model(R.drawable.btn_residence, activity.getResources().getString(R.string.tb_micro_store_title_3)));
        datas.add(fabDialog.new Model(R.drawable.btn_village, activity.getResources().getString(R.string.tb_micro_store_title_5)));
        datas.add(fabDialog.new Model(R.drawable.btn_2ndhand, activity.getResources().getString(R.string.tb_micro_store_title_2)));
        datas.add(fabDialog.new Model(R.drawable.btn_letout, activity.getResources().getString(R.string.tb_micro_store_title_4)));
        fabDialog.show();
        VdsAgent.showDialog((Dialog) fabDialog);
        fabDialog.doBlur(activity.getWindow().getDecorView());
        fabDialog.show("添加房源", "选择你想要添加的房源类型", datas, new BottomSelectDialog.ClickListener() {
            @Override
            public void click(Model model) {
                // Routing compares the tapped label with each resource string in turn, so labels
                // must be unique; if two resources had the same text, only the first matching
                // branch would run, and a label matching none does nothing.
                if (model.getOperation().equals(activity.getResources().getString(R.string.tb_micro_store_title_1))) {
                    ActAllBuildList.launch(activity, 0);
                } else if (model.getOperation().equals(activity.getResources().getString(R.string.tb_micro_store_title_3))) {
                    ActivityWebView.open(activity, AppProfile.getHostAddress().getSojournUrl(), "");
                } else if (model.getOperation().equals(activity.getResources().getString(R.string.tb_micro_store_title_5))) {
                    VillageListActivity.start(activity);
                } else if (model.getOperation().equals(activity.getResources().getString(R.string.tb_micro_store_title_2))) {
                    SecondHouseGuideActivity.start(activity);
                } else if (model.getOperation().equals(activity.getResources().getString(R.string.tb_micro_store_title_4))) {
                    RentHouseGuideActivity.start(activity);
                }
            }
        });
    }

    /**
     * Same sequence as showBuilding with three article options; the order of the checks in the
     * listener does not have to match the list order because matching is by label equality.
     */
    public static void showArticle(Activity activity) {
        BottomSelectDialog fabDialog = new BottomSelectDialog(activity);
        List<BottomSelectDialog.Model> addDataList = new ArrayList<>();
        addDataList.add(fabDialog.new Model(R.drawable.btn_copynews, activity.getResources().getString(R.string.txt_news_grab_title)));
        addDataList.add(fabDialog.new Model(R.drawable.btn_writenews, activity.getResources().getString(R.string.txt_add_news_title)));
        addDataList.add(fabDialog.new Model(R.drawable.btn_newslist, activity.getResources().getString(R.string.txt_visit_all_news_title)));
        fabDialog.show();
        VdsAgent.showDialog((Dialog) fabDialog);
        fabDialog.doBlur(activity.getWindow().getDecorView());
        fabDialog.show("添加资讯", "选择你想要添加资讯的方式", addDataList, new BottomSelectDialog.ClickListener() {
            @Override
            public void click(Model model) {
                if (model.getOperation().equals(activity.getResources().getString(R.string.txt_add_news_title))) {
                    EditNewsActivity.launch(activity);
                } else if (model.getOperation().equals(activity.getResources().getString(R.string.txt_news_grab_title))) {
                    GrabNewsActivity.start(activity);
                } else if (model.getOperation().equals(activity.getResources().getString(R.string.txt_visit_all_news_title))) {
                    ArticleListActivity.start(activity);
                }
            }
        });
    }

    /**
     * Binds each Model's image resource and label into the item layout used by the grid.
     */
    private class MyAdapter extends CommonRecyclerviewAdapter<Model> {

        public MyAdapter(Context context) {
            super(context, R.layout.dialog_bottom_select_item);
        }

        @Override
        protected void convert(ViewRecycleHolder holder, Model model, int position) {
            holder.setImageResource(R.id.img_opera, model.getImgRes());
            holder.setText(R.id.tv_opera, model.getOperation());
        }
    }

    /**
     * Non-static inner class, so creating one needs an enclosing dialog instance, as in
     * fabDialog.new Model(...).
     */
    public class Model {
        private int imgRes;
        private String operation;

        public Model(int imgRes, String operation) {
            this.imgRes = imgRes;
            this.operation = operation;
        }

        public int getImgRes() {
            return imgRes;
        }

        public void setImgRes(int imgRes) {
            this.imgRes = imgRes;
        }

        public String getOperation() {
            return operation;
        }

        public void setOperation(String operation) {
            this.operation = operation;
        }
    }

    /**
     * Receives the tapped option just before the dialog dismisses itself.
     */
    public interface ClickListener {
        void click(Model model);
    }

}
