/*
 * Shows one image from a url full screen in a zoomable PhotoView and lets the user save it.
 * newInstance stores the avatar flag, url and position as arguments, and initView reads them back.
 * Glide then loads the url one of two ways: urls containing ".gif" keep the animated drawable, and
 * all others load as a bitmap, which when ready dispatches event 508 with the position through
 * TViewWatcher. Both ways hand Glide a MyProgressTarget that wraps the photo view together with
 * the progress bar and hint. A single tap closes the host activity, and a long press opens a
 * PhotoSaveWindow whose button writes the shown drawable to the gallery.
 */
package com.kakao.club.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.common.support.httpconfigue.baseapimanage.hostlist.AppProfile;
import com.kakao.club.util.BitmapUtil;
import com.kakao.club.util.StringUtil;
import com.kakao.second.view.PhotoSaveWindow;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.telnono.main.baseplatform.fragment.BaseFragment;
import com.telnono.main.baseplatform.picture.glide.MyProgressTarget;
import com.telnono.main.baseplatform.util.ToastUtils;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片查看器
 **/
public class FragmentImageViewer extends BaseFragment {
    private PhotoView photoView;
    private RelativeLayout progressLayout;
    private String url;
    private ProgressBar progressBar;
    private TextView progressHint;
    private PhotoSaveWindow saveWindow;
    private boolean isAvatar;
    private int position;

    /**
     * The keys written here are the ones initView reads back; position is only echoed in the event
     * sent when a bitmap finishes loading.
     */
    public static FragmentImageViewer newInstance(boolean isAvatar, String url, int position) {
        FragmentImageViewer fragmentImageViewer = new FragmentImageViewer();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isAvatar", isAvatar);
        bundle.putString("url", url);
        bundle.putInt("position", position);
        fragmentImageViewer.setArguments(bundle);
        return fragmentImageViewer;
    }

    @Override
    public void initView(View fragmentRootView) {
        // The arguments are read without a null check, so the fragment must be created through
        // newInstance. A missing position falls back to -1 and a missing avatar flag to false.
        Bundle bundle = getArguments();
        url = bundle.getString("url");
        isAvatar = bundle.getBoolean("isAvatar", false);
        position = bundle.getInt("position", -1);
        photoView = (PhotoView) fragmentRootView.findViewById(R.id.louimg);
        progressLayout = (RelativeLayout) fragmentRootView
                .findViewById(R.id.progress);
        progressBar = (ProgressBar) fragmentRootView.findViewById(R.id.progressBar);
        progressHint = (TextView) fragmentRootView.findViewById(R.id.tv_progress_hint);
        photoView.setAdjustViewBounds(true);
        // The progress layout starts visible; within this class it is hidden only when an avatar
        // has no url.
        progressLayout.setVisibility(View.VISIBLE);
        if (!StringUtil.isNullText(url)) {
            // Any url containing ".gif" takes the drawable path so animation is kept. The save
            // handler uses the same check.
            if (url.contains(".gif")) {
                // 获取 GIF 图
                Glide.with(AppProfile.getAppContext()).load(url)
                        .error(R.drawable.transparent_drawable)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onResourceReady(GlideDrawable inResource, String model, Target<GlideDrawable> target,
                                             boolean isFromMemoryCache, boolean isFirstResource) {
                                if (!(inResource instanceof GifDrawable)) {
                                }
                                // Returning false lets Glide go on and put the resource into the
                                // target.
                                return false;
                            }

                            @Override
                            public boolean onException(Exception e, String model,
                                             Target<GlideDrawable> target, boolean isFirstResource) {
                                // Returning false lets Glide show the error drawable, here a
                                // transparent one.
                                return false;
                            }
                        })
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE).fitCenter()
                        .into(new MyProgressTarget<>(new GlideDrawableImageViewTarget(photoView), url, progressBar, photoView, progressHint));
            } else {
                Glide.with(AppProfile.getAppContext()).load(url)
                        .asBitmap()
                        .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .error(isAvatar ? R.drawable.avatar_default_big : R.drawable.transparent_drawable)
                        .listener(new RequestListener<String, Bitmap>() {
                            @Override
                            public boolean onResourceReady(Bitmap inResource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                BaseResponse baseResponse = new BaseResponse();
                                // Event 508 carries this fragment's position as its argument. It
                                // is sent on every successful bitmap load, memory-cache hits
                                // included, and never on the GIF path.
                                baseResponse.setCmd(508);
                                baseResponse.setArg(position);
                                TViewWatcher.getInstance().dispatch(baseResponse);
                                return false;
                            }

                            @Override
                            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate()
                        .into(new MyProgressTarget<>(new BitmapImageViewTarget(photoView), url, progressBar, photoView, progressHint));
            }
        } else {
            // With a null or empty url only avatars get a placeholder; otherwise the view stays
            // empty and the progress layout stays visible.
            if (isAvatar) {
                progressLayout.setVisibility(View.GONE);
                photoView.setImageResource(R.drawable.avatar_default_big);
            }
        }
        // The window is built once per initView. Its click handler dismisses the window first, so
        // even the blank-url early return closes it.
        saveWindow = new PhotoSaveWindow(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                saveWindow.dismiss();

                if (StringUtil.isBlank(url)) {
                    return;
                }

                String savePath = "";
                // A GIF is saved as GIF only if the url contains ".gif" and the view holds a
                // GifDrawable. Any drawable that is neither GifDrawable nor BitmapDrawable leaves
                // savePath empty and shows the failure toast.
                if (url.contains(".gif")
                        && photoView.getDrawable() instanceof GifDrawable) {
                    GifDrawable gifDrawable = (GifDrawable) photoView.getDrawable();
                    savePath = BitmapUtil.saveGifToGallery(context, gifDrawable);
                } else if (photoView.getDrawable() instanceof BitmapDrawable) {
                    Bitmap bmp = ((BitmapDrawable) photoView.getDrawable()).getBitmap();
                    savePath = BitmapUtil.saveBitmapToGallery(context, bmp);
                }
                // A non-blank path counts as success and is shown after the saved-to text.
                if (!StringUtil.isBlank(savePath)) {
                    ToastUtils.show(getActivity(), getString(R.string.club_pic_save_to) + savePath);
                } else {
                    ToastUtils.show(getActivity(), getString(R.string.club_pic_save_failed) + savePath);
                }
            }
        });



        // A single tap anywhere on the image finishes the whole host activity, not just this
        // fragment.
        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

            @Override
            public void onViewTap(View view, float x, float y) {
                getActivity().finish();
            }

        });
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The window is anchored to the activity's view with id main, so the host layout
                // must contain it; the window appears at the bottom centre.
                saveWindow.showAtLocation((View) getActivity().findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                return false;
            }
        });
    }

    /**
     * Left empty: the viewer does not act on incoming events.
     */
    @Override
    public void onResponse(BaseResponse baseResponse) {

    }

    @Override
    public int getLayoutId() {
        // The layout must supply the views looked up in initView: louimg, progress, progressBar
        // and tv_progress_hint.
        return R.layout.item_index_body_big_pic;
    }

    @Override
    public void initData() {


    }

    @Override
    public void releaseData() {

    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
