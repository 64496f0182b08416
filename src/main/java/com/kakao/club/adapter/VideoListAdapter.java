/*
 * Shows local videos as a grid of square thumbnails, each with a duration label and a selection
 * mark, and forwards taps to one listener. convert casts each data item to VideoProvider.Video and
 * hands it to bindVideo, which sizes the thumbnail from screen width and density. The adapter only
 * draws each video's selected state. The listener receives the tapped view id, the position and
 * the whole data list; whoever changes the selection must refresh the adapter.
 */
package com.kakao.club.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.common.support.utils.KKGlideImageLoader;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.util.VideoProvider;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.utils.AbFileUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VideoListAdapter extends CommonRecyclerviewAdapter{
    private Context context;
    private KKGlideImageLoader imageLoader;
    private OnClickListener listener;
    /**
     * Recomputed from screen density on every bind, so the initial 3 is only a default.
     */
    private int columnCount=3;

    @Override
    protected void convert(ViewRecycleHolder holder, Object item, int position) {
        // The data list must hold VideoProvider.Video objects; any other type throws
        // ClassCastException here.
        VideoProvider.Video bean = (VideoProvider.Video) item;
        bindVideo(holder,bean,position);
    }

    public VideoListAdapter(Context context) {
        super(context,R.layout.adapter_select_video_item);
        this.context = context;
        imageLoader = new KKGlideImageLoader(context);
    }


    protected void bindVideo(ViewRecycleHolder holder, final VideoProvider.Video video, final int position){
        // Milliseconds become hh:mm:ss, with minutes and seconds taken as remainders. For example,
        // 3,725,000 ms gives 1 hour, 62 − 60 = 2 minutes and 3725 − 3720 = 5 seconds, shown as
        // 01:02:05.
        holder.setText(R.id.text_duration,String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(video.getDuration()),
                TimeUnit.MILLISECONDS.toMinutes(video.getDuration()) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(video.getDuration())),
                TimeUnit.MILLISECONDS.toSeconds(video.getDuration()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(video.getDuration()))));
        ImageView img=(ImageView) holder.getView(R.id.img_pre_view);
        // Screens at xhdpi density or higher use four columns; others use three.
        if(AbScreenUtil.getDensityDpi()>=DisplayMetrics.DENSITY_XHIGH){
            columnCount=4;
        }else{
            columnCount=3;
        }
        // Integer division gives the side of a square cell; for example, 1080 px across 4 columns
        // gives 270 px.
        int size=AbScreenUtil.getScreenWidth()/columnCount;
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(size,size);
        img.setLayoutParams(params);
        if(video.isSelected()){
            holder.setImageResource(R.id.img_select,R.drawable.select);
        }else{
            holder.setImageResource(R.id.img_select,R.drawable.unselect);
        }
        Glide.with(context)
                .load(AbFileUtils.getFileUri(context,new File(video.getPath())))
                .asBitmap()
                .into(img);

        // Both taps are throttled and report which view was hit, so the listener can tell
        // selection taps (rl_select) from main-area taps (rl_main). With no listener set, taps do
        // nothing. The position passed is the one captured at bind time.
        AbViewUtil.setThrottledClickListener(holder.getView(R.id.rl_select), new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if(listener!=null){
                    listener.onItemClick(R.id.rl_select,position,getDatas());
                }
            }
        });

        AbViewUtil.setThrottledClickListener(holder.getView(R.id.rl_main), new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if(listener!=null){
                    listener.onItemClick(R.id.rl_main,position,getDatas());
                }
            }
        });
    }

    public void setItemClickListener(OnClickListener listener){
        this.listener=listener;
    }

    public interface OnClickListener{
        void onItemClick(int viewId,int position, List<VideoProvider.Video> datas);
    }
}
