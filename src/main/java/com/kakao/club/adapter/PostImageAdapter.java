/*
 * Shows up to nine post images in a GridView, sizing each cell from the capped item count and the
 * mode, and loading images through Glide. createItemView records the parent GridView, fills a
 * ViewHolder, sizes the image and calls bindImage, which chooses a load path from whether the
 * thumbnail is a local file, whether the full URL ends in ".gif", and the item's load state.
 * Tapping the lone not-yet-loaded image loads the full image in place; any other tap opens
 * ActivityBigPic and registers this adapter on EventBus. While registered, event 508 rebinds the
 * reported position and event 511 unregisters.
 */
package com.kakao.club.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.common.support.httpconfigue.baseapimanage.hostlist.AppProfile;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.ActivityBigPic;
import com.kakao.club.util.BitmapUtil;
import com.kakao.club.vo.ImageVO;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PostImageAdapter extends AbstractAdapter<ImageVO> {
    private Context context;
    private int gridWidth;
    /**
     * Taken from the first GridView parent that createItemView receives; the 508 handler returns
     * early while this is null, because getItemView reads the grid's visible range from it.
     */
    private GridView gridView;
    /**
     * Only the value 1 takes the publishing size rules below; any other value, including the
     * default 0, takes the browsing branch.
     */
    private int mode;
    //1表示发表状态，0表示正文浏览
    private String postId;

    public String getPostId() {
        return postId;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void registerBus() {
        // The isRegistered check lets openBigPic call this on every tap without registering the
        // same subscriber twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    public void unregisterBus() {
        EventBus.getDefault().unregister(this);
    }

    public PostImageAdapter(Context context, int gridWidth, String postId) {
        super(context);
        this.context = context;
        this.gridWidth = gridWidth;
        this.postId = postId;

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(BaseResponse rsp) {
//       大图关闭取消注册bus
        if (rsp.getCmd() == 511) {
            unregisterBus();
        }
//        大图回调上啦下载成功
        if (rsp.getCmd() == 508) {
            int postion = rsp.getArg();
            // The bound is the capped count, so with twelve images an arg of 9 or more is ignored.
            if (postion < 0 || postion >= getCount())
                return;
            if (gridView == null)
                return;
            // The tag is the ViewHolder attached in createItemView, whether the view is the
            // on-screen child or one built fresh by getItemView.
            ViewHolder viewHolder = (ViewHolder) getItemView(postion).getTag();
            bindImage(viewHolder, postion, true);
        }

    }

    @Override
    public int getCount() {
        // Caps the grid at nine cells even when the data list is longer, e.g. twelve images give
        // nine cells; every size rule below uses this capped count.
        if (super.getCount() > 9) {
            return 9;
        } else {
            return super.getCount();
        }
    }

    @Override
    protected View createItemView(final int postion, View convertView, ViewGroup parent) {
        if (gridView == null && (parent instanceof GridView)) {
            gridView = (GridView) parent;
        }
        final ImageVO imageVo = getItem(postion);
        final View currentView;
        final ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated without a parent, so the root layout attributes in the XML are not applied;
            // cell sizes come from the LayoutParams edits below.
            currentView = LayoutInflater.from(context).inflate(R.layout.talk_pic_item, null);
            viewHolder = new ViewHolder(currentView);
            viewHolder.image = (ImageView) currentView.findViewById(R.id.talk_pic_iv);
            currentView.setTag(viewHolder);
        } else {
            currentView = convertView;
            viewHolder = (ViewHolder) currentView.getTag();
        }
        // The width and height written below go into this same object, which the image view
        // already holds, so they take effect when the view is laid out.
        ViewGroup.LayoutParams photoLayoutParams = viewHolder.image.getLayoutParams();
        viewHolder.image.setLayoutParams(photoLayoutParams);
        // Reset on every bind because rows are recycled; bindImage or adjustImageSize may show the
        // label again.
        viewHolder.gifLabel.setVisibility(View.GONE);
        if (imageVo.state == ImageVO.STATE_LOADING) {
            viewHolder.loadingBar.setVisibility(View.VISIBLE);
        } else {
            viewHolder.loadingBar.setVisibility(View.GONE);
        }
        // With gridWidth 900: two or four images give 450-pixel cells and three or five to nine
        // give 300 in publishing mode, while browsing gives (int)(900 * 0.27) = 243 for any count
        // above one. A single image is sized by BitmapUtil.adjustImageSize from its own width and
        // height.
        if (1 == mode) {
//发表状态
            if (getCount() == 1) {
                BitmapUtil.adjustImageSize(context, viewHolder.image, viewHolder.gifLabel, imageVo.width, imageVo.height, gridWidth);
            } else if (getCount() == 2 || getCount() == 4) {
                photoLayoutParams.width = gridWidth / 2;
                photoLayoutParams.height = gridWidth / 2;
            } else {
                photoLayoutParams.width = gridWidth / 3;
                photoLayoutParams.height = gridWidth / 3;
            }
            viewHolder.image.setBackgroundResource(0);
        } else {
//            正文浏览状态
            if (getCount() == 1) {
                BitmapUtil.adjustImageSize(context, viewHolder.image, viewHolder.gifLabel, imageVo.width, imageVo.height, gridWidth);
            } else {
                photoLayoutParams.width = (int) (gridWidth * 0.27f);
                photoLayoutParams.height = (int) (gridWidth * 0.27f);
            }
        }
        // Multi-image cells are square, so cropping fills them; a single image keeps whatever
        // scale type it already has.
        if (getCount() != 1) {
            viewHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }


        bindImage(viewHolder, postion, false);
        viewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Only the single-image case with state STATE_NOT_LOAD loads in place. The current
                // drawable serves as both placeholder and error image, so the thumbnail stays on
                // failure. onException resets the state so the next tap retries, while
                // onResourceReady sets STATE_NORMAL so the next tap opens the big-picture page.
                // Both return false so Glide still places the result on the view.
                if (imageVo.state == ImageVO.STATE_NOT_LOAD && getCount() == 1) {
                    imageVo.state = ImageVO.STATE_LOADING;
                    viewHolder.loadingBar.setVisibility(View.VISIBLE);
                    Drawable placeholder = viewHolder.image.getDrawable();
                    Glide.with(AppProfile.getAppContext()).load(imageVo.imageUrl).placeholder(placeholder).error(placeholder).listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                            viewHolder.loadingBar.setVisibility(View.GONE);
                            imageVo.state = ImageVO.STATE_NOT_LOAD;
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                            viewHolder.gifLabel.setVisibility(View.GONE);
                            viewHolder.loadingBar.setVisibility(View.GONE);
                            imageVo.state = ImageVO.STATE_NORMAL;
                            return false;
                        }
                    }).diskCacheStrategy(DiskCacheStrategy.SOURCE).fitCenter().into(viewHolder.image);

                } else {
                    openBigPic(postion);
                }
            }
        });


        return currentView;
    }

    /**
     * Three paths: local files load the thumbnail; a remote gif loads either a static thumbnail
     * or, for a single image already tapped, the animated original; other remote images load the
     * original as a bitmap and fall back to the thumbnail. Integer.MIN_VALUE in override is
     * Glide's original-size value, so those bitmaps are not downscaled to the view.
     */
    private void bindImage(final ViewHolder viewHolder, int postion, boolean reBind) {
        final ImageVO imageVo = getItem(postion);
        final String thumbUrl = imageVo.thumbImageUrl;
        // A local file ending in ".gif" is shown as a still bitmap with the "GIF" label; other
        // local files are shown plainly.
        if (thumbUrl.startsWith("file://")) {//本地图片
            if (thumbUrl.endsWith(".gif")) {
                viewHolder.gifLabel.setText("GIF");
                viewHolder.gifLabel.setVisibility(View.VISIBLE);
                Glide.with(AppProfile.getAppContext()).load(thumbUrl).asBitmap().override(Integer.MIN_VALUE, Integer.MIN_VALUE).placeholder(R.drawable.de_pic).error(R.drawable.de_pic).fitCenter().into(viewHolder.image);
            } else {
                Glide.with(AppProfile.getAppContext()).load(thumbUrl).asBitmap().placeholder(R.drawable.de_pic).error(R.drawable.de_pic).fitCenter().into(viewHolder.image);
            }
        } else {
//            网络图片
            if (imageVo.imageUrl.endsWith(".gif")) {
                // A static thumbnail with the label is shown when the gif has not been requested
                // yet or when the grid has more than one cell. A single gif whose state is loading
                // or normal streams the full file and animates.
                if (imageVo.state == ImageVO.STATE_NOT_LOAD || getCount() != 1) {
                    viewHolder.gifLabel.setText("GIF");
                    viewHolder.gifLabel.setVisibility(View.VISIBLE);
                    Glide.with(AppProfile.getAppContext()).load(thumbUrl).asBitmap().override(Integer.MIN_VALUE, Integer.MIN_VALUE).placeholder(R.drawable.de_pic).error(R.drawable.de_pic).fitCenter().into(viewHolder.image);
                } else {
                    Glide.with(AppProfile.getAppContext()).using(ImageLoaderUtils.streamLoader).load(imageVo.imageUrl).placeholder(R.drawable.de_pic).listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String imageUrl, Target<GlideDrawable> target, boolean b) {
                            viewHolder.gifLabel.setText("GIF");
                            viewHolder.gifLabel.setVisibility(View.VISIBLE);
                            viewHolder.loadingBar.setVisibility(View.GONE);
                            // On failure the thumbnail is shown again with the label, bypassing
                            // the memory cache, and the state returns to STATE_NOT_LOAD so a later
                            // tap can retry.
                            Glide.with(AppProfile.getAppContext()).load(thumbUrl).asBitmap().override(Integer.MIN_VALUE, Integer.MIN_VALUE).skipMemoryCache(true).placeholder(R.drawable.de_pic).error(R.drawable.de_pic).fitCenter().into(viewHolder.image);
                            imageVo.state = ImageVO.STATE_NOT_LOAD;
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                            viewHolder.loadingBar.setVisibility(View.GONE);
                            return false;
                        }
                    }).diskCacheStrategy(DiskCacheStrategy.SOURCE).fitCenter().into(viewHolder.image);
                }

            } else {//原图不是GIF，以流的形式加载
                // Loads the full image rather than the thumbnail, at original size. If that fails,
                // the thumbnail URL is tried next, with the same placeholder and error drawable.
                Glide.with(AppProfile.getAppContext()).using(ImageLoaderUtils.streamLoader).load(imageVo.imageUrl).asBitmap().override(Integer.MIN_VALUE, Integer.MIN_VALUE).placeholder(R.drawable.de_pic).listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {
                        Glide.with(AppProfile.getAppContext()).load(thumbUrl).asBitmap().override(Integer.MIN_VALUE, Integer.MIN_VALUE).skipMemoryCache(true).placeholder(R.drawable.de_pic).error(R.drawable.de_pic).listener(new RequestListener<String, Bitmap>() {
                            @Override
                            public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap bitmap, String s, Target<Bitmap> target, boolean b, boolean b1) {
                                return false;
                            }
                        }).fitCenter().into(viewHolder.image);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap bitmap, String s, Target<Bitmap> target, boolean b, boolean b1) {
                        return false;
                    }

                }).diskCacheStrategy(DiskCacheStrategy.SOURCE).fitCenter().into(viewHolder.image);
            }
        }
    }


    private void openBigPic(final int postion) {
        Intent intent = new Intent(context, ActivityBigPic.class);
        ArrayList<String> stringList = new ArrayList<String>();
        // Uses the whole data list, not only the nine shown cells; grid position p still indexes
        // the same item, because the grid shows the first nine items in order.
        for (ImageVO imageVo : getDataList()) {
            stringList.add(imageVo.imageUrl);
        }
        intent.putStringArrayListExtra("imgsUrl", stringList);
        intent.putExtra("whichPhoto", postion);
        intent.putExtra("postId", postId);
        // Registered before the page starts so its 508 and 511 events reach this adapter. context
        // must be an Activity for the cast below.
        registerBus();
        ActivityManagerUtils.getInstance().startActivity((Activity) context, intent);
    }

    class ViewHolder {
        ImageView image;
        TextView gifLabel;
        ProgressBar loadingBar;

        public ViewHolder(View parent) {
            image = (ImageView) parent.findViewById(R.id.talk_pic_iv);
            gifLabel = (TextView) parent.findViewById(R.id.tvOutShow);
            loadingBar = (ProgressBar) parent.findViewById(R.id.pbGifLoading);
        }


    }

    /**
     * Example: with first visible position 3 and six children, positions 3 to 8 map to children 0
     * to 5, so position 5 gives child 2. A position outside that range gets a new view from
     * getView with no parent view to reuse, and that view is not on screen.
     */
    private View getItemView(int position) {
        int firstListItemPosition = gridView.getFirstVisiblePosition();
        int lastListItemPosition = firstListItemPosition + gridView.getChildCount();
        if (position < firstListItemPosition || position >= lastListItemPosition) {
            return getView(position, null, gridView);
        } else {
            int childIndex = position - firstListItemPosition;
            return gridView.getChildAt(childIndex);
        }
    }


}
