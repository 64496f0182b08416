/*
 * Popup that shows picture paths in a four-column grid, lets the user mark one of them and reports
 * the chosen path to a CallBack. showPictures opens the popup and loads the paths into MyAdapter,
 * which holds the selection. Tapping a cell previews that one picture in ActivityBigPic, and
 * tapping its status icon toggles the mark. Complete refuses to finish until a path is marked;
 * otherwise it dismisses and calls onPicked with that path. Close only dismisses.
 */
package com.kakao.topbroker.support.pop;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.support.utils.AbImageDisplay;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.ActivityBigPic;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.pop.BasePopWindow;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.util.ArrayList;
import java.util.List;

public class PictureChoosePop extends BasePopWindow {
    private View rootView;
    private TextView closeText, completeText, titleText;
    private CallBack callBack;
    private Context context;
    private RecyclerView recyclerView;
    private MyAdapter adapter;

    public interface CallBack {
        void onPicked(String path);
    }

    public PictureChoosePop(Context context, CallBack callBack) {
        super(context);
        this.callBack = callBack;
        this.context = context;
    }

    @Override
    protected View getConView(final Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.pic_choose_pop, null);
        closeText = (TextView) rootView.findViewById(R.id.tv_close);
        titleText = (TextView) rootView.findViewById(R.id.tv_title);
        completeText = (TextView) rootView.findViewById(R.id.tv_complete);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycle_view);
        // The column count goes both to the adapter, for cell sizing, and to the grid layout; the
        // two must stay equal for the cells to fill a row.
        adapter = new MyAdapter(context, 4);
        new RecyclerBuild(recyclerView).setGridLayout(4).bindAdapter(adapter, true)
                .setItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                        ArrayList<String> slideBeanList = new ArrayList<String>();
                        // The callback's own adapter parameter shadows the field, so the field is
                        // reached through PictureChoosePop.this; the preview gets a one-item list
                        // starting at index 0.
                        slideBeanList.add((String) PictureChoosePop.this.adapter.getItem(position));
                        ActivityBigPic.start(context, slideBeanList, 0);
                    }
                });
        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });

        completeText.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // An empty string counts as no choice, and that is what unmarking leaves in
                // selectedPath.
                if (TextUtils.isEmpty(adapter.getSelectedPath())) {
                    AbToast.show("请选择一张图片");
                    return;
                }
                // Dismisses before onPicked, so the callback runs with the popup already closed.
                dismiss();
                if (callBack != null) {
                    callBack.onPicked(adapter.getSelectedPath());
                }

            }
        });
        return rootView;
    }


    /**
     * A null list is ignored and the popup is not shown; otherwise the popup is shown and its grid
     * is filled with the paths, replacing any earlier ones.
     */
    public void showPictures(List<String> picturePaths, Activity activity) {
        if (picturePaths != null) {
            showPop(activity);
            adapter.replaceAll(picturePaths);
        }
    }

    /**
     * Holds one selected path for the whole grid; selection is by string equality, so duplicate
     * paths are marked together.
     */
    private class MyAdapter extends CommonRecyclerviewAdapter {
        private int itemSize;
        private String selectedPath;//选择的路径

        public MyAdapter(Context context, int columnNum) {
            super(context, R.layout.pic_choose_pop_item);
            // The square cell side is the screen width minus 4 dp, split evenly; e.g. a 1080 px
            // screen at 3x density gives (1080 - 12) / 4 = 267 px.
            itemSize = (AbScreenUtil.getScreenWidth() - AbScreenUtil.dip2px(4f)) / columnNum;
        }

        @Override
        protected void convert(ViewRecycleHolder vh, Object item, int position) {
            bindItem(vh, (String) item, position);
        }

        public String getSelectedPath() {
            return selectedPath;
        }

        protected void bindItem(ViewRecycleHolder vh, final String item, int position) {
            RelativeLayout relativeLayout = (RelativeLayout) vh.getView(R.id.rl_content);
            // Forces each cell to the square itemSize computed in the constructor.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) relativeLayout.getLayoutParams();
            layoutParams.width = itemSize;
            layoutParams.height = itemSize;
            relativeLayout.setLayoutParams(layoutParams);
            ImageView imageView = (ImageView) vh.getView(R.id.img_pic);
            AbImageDisplay.displayImage(item, imageView);

            if (selectedPath != null && selectedPath.equals(item)) {
                vh.setImageResource(R.id.img_status, R.drawable.select);
            } else {
                vh.setImageResource(R.id.img_status, R.drawable.unselect);
            }

            vh.setOnClickListener(R.id.img_status, new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Tapping the marked picture clears the mark to "", and tapping another moves
                    // the mark there, so at most one path is marked; notifyDataSetChanged then
                    // redraws every icon.
                    if (selectedPath != null && selectedPath.equals(item)) {
                        selectedPath = "";
                    } else {
                        selectedPath = item;
                    }
                    notifyDataSetChanged();

                }
            });
        }
    }

}
