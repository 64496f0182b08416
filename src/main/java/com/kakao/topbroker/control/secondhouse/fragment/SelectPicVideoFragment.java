/*
 * Lets the user build a grid of photos and attach one video, then compresses and uploads any local
 * files and hands the final picture list and video info to a caller. Arguments from newInstance
 * seed the grid, video preview and edit mode, and the dialogs launch picker, camera, recorder and
 * editor screens whose results come back through onActivityResult under request codes 1 to 4.
 * startUpload resets two ready flags and starts the picture path (compress, then upload) and the
 * video upload side by side. Each path sets its flag when done, and finishIfReady runs the
 * callback only once both are set.
 */
package com.kakao.topbroker.control.secondhouse.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.control.fragment.CBaseFragment;
import com.common.support.commonhttp.UploadUtils;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.common.support.utils.AbImageDisplay;
import com.common.support.view.DragGrid;
import com.kakao.club.activity.ActClubPlayer;
import com.kakao.club.activity.ActRecordVideo;
import com.kakao.club.activity.ActivitySelectVideo;
import com.kakao.club.view.PhotoDialog;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.version6.PictureDTO;
import com.kakao.topbroker.bean.version6.VideoDTO;
import com.kakao.topbroker.control.secondhouse.utils.ScrollUtils;
import com.kakao.topbroker.http.apimanage.IMineApi;
import com.kakao.topbroker.support.picture.BasePicture;
import com.kakao.topbroker.support.picture.EditPicActivity;
import com.kakao.topbroker.support.utils.AbPermission;
import com.dorvono.dorvono.component.callbackl.ACallBack;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.component.luban.Luban;
import com.dorvono.dorvono.component.luban.OnMultiCompressListener;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.xg.photoselectlibrary.PhotoMultiSelectActivity;
import com.xg.photoselectlibrary.inner.AlbumBean;
import com.xg.photoselectlibrary.inner.AlbumData;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nullable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * @Desction:照片视频选择
 */

public class SelectPicVideoFragment extends CBaseFragment
{
    /**
     * Read from the "isEdit" argument in bindViews; in edit mode the collapse toggle is shown and
     * the title uses the smaller text size.
     */
    private boolean edit;       //是否为编辑状态
    private TextView picTitle;
    private TextView packUp;
    private LinearLayout picContent;
    private DragGrid gridView;
    private RelativeLayout addVideoLayout;
    private ImageView addVideoImage;
    private RelativeLayout videoLayout;
    private ImageView videoImage;
    private ImageView videoCloseImage;
    private TextView titleIcon;

    /**
     * Holds the photo list; grid positions at or past getPictureCount() are treated as the add
     * cell by the item click handler.
     */
    private SelectPicAdapter adapter;
    /**
     * Either a local file path or an http URL; null or empty means no video, and startUpload only
     * uploads paths that do not start with "http".
     */
    private String videoPath;
    private String previewUrl;

    /**
     * Last dialog shown by either the grid or the add-video cell; clickListener dismisses it
     * before handling any button.
     */
    private PhotoDialog photoDialog;
    /**
     * Shared by both dialogs; each button first asks for its permissions and starts its screen
     * only in onGranted, so a denied request does nothing here.
     */
    private View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (null != photoDialog)
            {
                photoDialog.dismiss();
            }
            switch (v.getId())
            {
                case R.id.btn_take_photo:
                    AbPermission.request(getActivity(),new AbPermission.CallBack(){
                        @Override
                        public void onGranted() {
                            // Request code 4; the result carries no data and the photo is read
                            // back from PhotoUtil.cameraPhotoPath.
                            PhotoUtil.takePhoto(getActivity(), SelectPicVideoFragment.this, 4);
                        }
                    }, Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE);

                    break;
                case R.id.btn_pick_photo:
                    AbPermission.request(getActivity(),new AbPermission.CallBack(){
                        @Override
                        public void onGranted() {
                            // Only the first album's photo count is checked; no albums or an empty
                            // first album both show the "no photo" toast.
                            List<AlbumBean> albumBeanList = AlbumData.loadAlbums(getActivity());
                            if (albumBeanList != null&&albumBeanList.size()!=0) {
                                if (albumBeanList.get(0).getPhotos().size()==0){
                                    Toast.makeText(getActivity(),getActivity().getString(R.string.pst_no_photo),Toast.LENGTH_SHORT).show();
                                }else{
                                    Intent intent1 = new Intent(getActivity(), PhotoMultiSelectActivity.class);
                                    // Passes the number already in the grid along with 50 as
                                    // totalNum; the chosen paths return under request code 1.
                                    intent1.putExtra("currentSelectNum", adapter.getPictureCount());
                                    intent1.putExtra("totalNum", 50);
                                    startActivityForResult(intent1, 1);
                                }
                            }else {
                                Toast.makeText(getActivity(),getActivity().getString(R.string.pst_no_photo),Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE);

                    break;
                case R.id.btn_record_video:
                    AbPermission.request(getActivity(),new AbPermission.CallBack(){
                        @Override
                        public void onGranted() {
                            // Recording and picking a video both use request code 3, so one branch
                            // in onActivityResult handles either source.
                            ActRecordVideo.launchFromFragment(getActivity(),SelectPicVideoFragment.this,3,300, true);
                        }
                    }, Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE);

                    break;
                case R.id.btn_pick_video:
                    AbPermission.request(getActivity(),new AbPermission.CallBack(){
                        @Override
                        public void onGranted() {
                            ActivitySelectVideo.startFromFragment(getActivity(),SelectPicVideoFragment.this, 3,300);
                        }
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE);
                    break;
            }
        }
    };

    /**
     * 创建Fragment
     *
     * @param edit       是否为编辑状态
     * @param videoPath  视频地址
     * @param previewUrl 视频预览地址
     * @param pictures   照片列表
     */
    public static SelectPicVideoFragment newInstance(boolean edit, @Nullable String videoPath, @Nullable String previewUrl, @Nullable List<BasePicture> pictures)
    {
        // Empty strings and empty picture lists are left out of the bundle, so initData reads them
        // back as absent; the list is cast to Serializable, so a non-serializable List
        // implementation fails here with a ClassCastException.
        SelectPicVideoFragment fragment = new SelectPicVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEdit", edit);
        if (!TextUtils.isEmpty(videoPath))
        {
            bundle.putString("videoPath", videoPath);
        }
        if (!TextUtils.isEmpty(previewUrl))
        {
            bundle.putString("previewUrl", previewUrl);
        }
        if (null != pictures && pictures.size() > 0)
        {
            bundle.putSerializable("basePictures", (Serializable) pictures);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_select_pic_video;
    }

    @Override
    protected void bindViews(View parentView)
    {
        picTitle = parentView.findViewById(R.id.tv_pic_title);
        packUp = parentView.findViewById(R.id.tv_pack_up);
        picContent = parentView.findViewById(R.id.ll_pic_content);
        gridView = parentView.findViewById(R.id.grid_view);
        addVideoLayout = parentView.findViewById(R.id.rl_add_video);
        addVideoImage = parentView.findViewById(R.id.img_add_video);
        videoLayout = parentView.findViewById(R.id.rl_video);
        videoImage = parentView.findViewById(R.id.img_video);
        videoCloseImage = parentView.findViewById(R.id.img_video_close);
        titleIcon = parentView.findViewById(R.id.tv_title_ico);

        adapter = new SelectPicAdapter(getActivity());
        gridView.setAdapter(adapter);
        gridView.setNumColumns(4);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // A tap on the add cell opens the photo dialog; a tap on a photo opens the editor
                // on the full list at that index with request code 2.
                if (position >= adapter.getPictureCount())
                {
                    photoDialog = new PhotoDialog(getActivity(), clickListener, null);
                    photoDialog.show();
                } else
                {
                    EditPicActivity.start(getActivity(), SelectPicVideoFragment.this, adapter.getPictures(), position,
                            2);
                }
            }
        });

        // Without arguments edit stays false, giving the non-edit title and a hidden toggle.
        if (null != getArguments())
        {
            edit = getArguments().getBoolean("isEdit", false);
        }
        if (edit)
        {
            packUp.setVisibility(View.VISIBLE);
            picTitle.setText(R.string.txt_second_house_title_20);
            picTitle.setTextSize(20);
        } else
        {
            packUp.setVisibility(View.GONE);
            picTitle.setText(R.string.txt_second_house_title_19);
            picTitle.setTextSize(24);
        }
    }

    @Override
    protected void initData()
    {
        // If no arguments were set, the adapter list and the video layouts are not touched here.
        Bundle bundle = getArguments();
        if (null != bundle)
        {
            // An absent key yields null, which is replaced with an empty list so the adapter is
            // given a list.
            List<BasePicture> pictures = (List<BasePicture>) bundle.getSerializable("basePictures");
            if (null == pictures)
            {
                pictures = new ArrayList<>();
            }
            adapter.setPictures(pictures);
            // Falls back to the current field value when the key is absent.
            videoPath = bundle.getString("videoPath", videoPath);
            previewUrl = bundle.getString("previewUrl", previewUrl);
            if (!TextUtils.isEmpty(videoPath))
            {
                addVideoLayout.setVisibility(View.GONE);
                videoLayout.setVisibility(View.VISIBLE);
                AbImageDisplay.displayImage(previewUrl, videoImage);
            } else
            {
                addVideoLayout.setVisibility(View.VISIBLE);
                videoLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void setListener()
    {
        // The fragment itself is the listener; onClick tells the views apart by identity.
        videoLayout.setOnClickListener(this);
        addVideoLayout.setOnClickListener(this);
        videoCloseImage.setOnClickListener(this);
        packUp.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        if (v == addVideoLayout)
        {
            // Opened from the add-video cell; its buttons also route through clickListener.
            photoDialog = new PhotoDialog(getActivity(), clickListener, null, true, true);
            photoDialog.show();
        } else if (v == videoLayout)
        {
            ActClubPlayer.start(getActivity(), videoPath, previewUrl);
        } else if (v == videoCloseImage)
        {
            // Removing the video only clears local state; a later startUpload sees a null path and
            // marks the video ready at once.
            addVideoLayout.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
            videoPath = null;
            previewUrl = null;
        } else if (packUp == v)
        {
            Drawable drawable;

            // Toggles the content: hiding it shows the down arrow and the "pack down" text,
            // showing it restores the up arrow and the "pack up" text.
            if (picContent.getVisibility() == View.VISIBLE)
            {
                picContent.setVisibility(View.GONE);
                drawable = getResources().getDrawable(R.drawable.screen_down);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                packUp.setCompoundDrawablesRelative(null, null, drawable, null);
                packUp.setText(R.string.txt_second_house_pack_down);
            } else
            {
                picContent.setVisibility(View.VISIBLE);
                drawable = getResources().getDrawable(R.drawable.screen_gray_up);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                packUp.setCompoundDrawables(null, null, drawable, null);
                packUp.setText(R.string.txt_second_house_pack_up);
            }
        }
    }

    /**
     * Codes: 1 multi-picker, 2 editor, 3 recorded or picked video, 4 camera; results other than
     * RESULT_OK are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK)
        {
            if (data != null)
            {
                List<String> picUrls = data.getStringArrayListExtra("picUrls");
                List<BasePicture> pictures = new ArrayList<>();
                if (null != picUrls)
                {
                    // Turns the title icon back to grey, undoing the red set by validatePictures.
                    titleIcon.setTextColor(getResources().getColor(R.color.sys_grey));
                    for (String url : picUrls)
                    {
                        BasePicture picture = new BasePicture();
                        picture.setUrl(url);
                        pictures.add(picture);
                    }
                    // Captured before adding so the editor opens on the first new photo; with 3
                    // photos and 2 picked, it opens at index 3.
                    int position = adapter.getPictureCount();
                    adapter.addPictures(pictures);
                    EditPicActivity.start(getActivity(), SelectPicVideoFragment.this, adapter.getPictures(), position,
                            2);
                }
            }
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK)
        {
            if (data != null)
            {
                // The editor returns the whole list, which replaces the adapter's contents.
                List<BasePicture> pictures = (List<BasePicture>) data.getSerializableExtra("basePicturesResult");
                if (pictures != null)
                {
                    adapter.setPictures(pictures);
                }
            }
        } else if (requestCode == 3 && resultCode == Activity.RESULT_OK)
        {
            if (data != null && data.getExtras() != null)
            {
                Bundle bundle = data.getExtras();
                // The result key is lowercase "videopath", unlike the "videoPath" argument key.
                videoPath = bundle.getString("videopath");
                previewUrl = bundle.getString("previewUrl");
                addVideoLayout.setVisibility(View.GONE);
                videoLayout.setVisibility(View.VISIBLE);
                AbImageDisplay.displayImage(previewUrl, videoImage);
            }
        } else if (requestCode == 4 && resultCode == Activity.RESULT_OK)
        {
            // No data check here; the path comes from the static field set when the camera was
            // launched.
            List<BasePicture> pictures = new ArrayList<>();
            BasePicture picture = new BasePicture();
            picture.setUrl(PhotoUtil.cameraPhotoPath);
            pictures.add(picture);
            int position = adapter.getPictureCount();
            adapter.addPictures(pictures);
            EditPicActivity.start(getActivity(), SelectPicVideoFragment.this, adapter.getPictures(), position,
                    2);
        }
    }

    /**
     * 验证照片是否正确
     *
     * @param isScroll 校验错误之后，是否将页面滚动到错误控件上
     */
    public boolean validatePictures(boolean isScroll)
    {
        // With no photos, the title icon turns red and, if asked, the page scrolls to the photo
        // area; a non-empty grid passes with no other check.
        if (adapter.getPictureCount() <= 0)
        {
            titleIcon.setTextColor(getResources().getColor(R.color.sys_red));
            if (isScroll)
            {
                ScrollUtils.scrollToVisible(picContent);
            }
            return false;
        }
        return true;
    }

    /**
     * Stored by startUpload and called by finishIfReady.
     */
    private CallBack callBack;

    /**
     * 完成阶段性回调
     */
    public interface CallBack
    {
        /**
         * 结果回调
         *
         * @param pictures  图片List
         * @param hasVideo  是否含有视频
         * @param videoDTO  视频信息
         */
        void onResult(@Nullable List<PictureDTO> pictures, boolean hasVideo, @Nullable VideoDTO videoDTO);
    }

    /**
     * Reset on each startUpload; each becomes true either when there is nothing to upload or when
     * its upload succeeds.
     */
    private boolean picturesReady;
    private boolean videoReady;
    /**
     * Result list handed to the callback; it is rebuilt from the adapter each time finishIfReady
     * completes.
     */
    private List<PictureDTO> pictures;

    private VideoDTO video;

    /**
     * 启动压缩以及上传操作，有活就干
     */
    public void startUpload(CallBack callBack)
    {
        // Clearing earlier flags and results keeps a previous run's state from firing the callback
        // early.
        picturesReady = false;
        videoReady = false;
        pictures = null;
        video = null;
        this.callBack = callBack;
        //先处理图片和视频
        //压缩和上传图片
        if (null != adapter.getPictures())
        {
            List<BasePicture> compressPics = new ArrayList<>();
            for (BasePicture picture : adapter.getPictures())
            {
                // Only non-null paths that do not start with "http" are sent; uploadPictures later
                // rewrites these same BasePicture objects in place, so the adapter list ends up
                // holding remote URLs.
                if (picture.getUrl() != null && !picture.getUrl().startsWith("http"))
                {
                    compressPics.add(picture);
                }
            }
            if (compressPics.size() > 0)
            {
                compressPictures(compressPics);
            } else
            {
                picturesReady = true;
            }
        } else
        {
            picturesReady = true;
        }

        //上传视频
        if (null != videoPath && !videoPath.startsWith("http"))
        {
            final File file = new File(videoPath);
            if (file.exists())
            {
                uploadVideo(file);
            } else
            {
                videoReady = true;
            }
        } else
        {
            videoReady = true;
        }
        //图片和视频均已就绪时直接回调
        finishIfReady();
    }

    /**
     * 是否有图片或者视频需要上传
     */
    public boolean hasPendingUpload()
    {
        // Uses the same "http" prefix test as startUpload and returns true on the first local
        // photo or a local video path.
        if (null != adapter.getPictures())
        {
            for (BasePicture picture : adapter.getPictures())
            {
                if (!picture.getUrl().startsWith("http"))
                {
                    return true;
                }
            }
        }
        if (null != videoPath && !videoPath.startsWith("http"))
        {
            return true;
        }
        return false;
    }

    /**
     * 压缩图片
     */
    public void compressPictures(final List<BasePicture> pictures)
    {
        // The loading view stays up until Luban reports success or error.
        netWorkLoading.showLoading();
        // Built in the same order as pictures, so file i belongs to picture i all through
        // compression and upload.
        final List<File> files = new LinkedList<>();
        for (BasePicture picture : pictures)
        {
            files.add(new File(picture.getUrl()));
        }
        Luban.with(getActivity())
                .load(files)
                .launch(new OnMultiCompressListener()
                {
                    @Override
                    public void onStart()
                    {

                    }

                    @Override
                    public void onSuccess(List<File> compressFiles)
                    {
                        netWorkLoading.dismissLoading();
                        uploadPictures(pictures, compressFiles);
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        netWorkLoading.dismissLoading();
                        // On compression failure the original files are uploaded instead, so the
                        // flow still reaches the upload step.
                        uploadPictures(pictures, files);
                    }
                });
    }

    /**
     * 上传照片
     *
     * @param pictures 上传结果赋予的图片List
     * @param files    压缩图片List
     */
    public void uploadPictures(final List<BasePicture> pictures, final List<File> files)
    {
        // Results are matched to pictures by index; the failure callback does nothing, so
        // picturesReady is not set on that path.
        UploadUtils.getInstance().uploadImages(netWorkLoading, files, new ACallBack()
        {
            @Override
            public void onFailure(String msg)
            {
            }

            @Override
            public void onSuccess()
            {
                // Each returned path gets the fixed image host prefix; for example urls[1] is
                // written to pictures[1], and extra URLs beyond the picture count are skipped.
                List<String> urls = (List<String>) getResult();
                if (AbPreconditions.isNotEmpty(urls))
                {
                    for (int i = 0; i < urls.size(); i++)
                    {
                        if (i < pictures.size())
                        {
                            BasePicture picture = pictures.get(i);
                            picture.setUrl("https://images.example/" + urls.get(i));
                        }
                    }
                }
                // Set even when the result list is empty, leaving those pictures with their local
                // paths.
                picturesReady = true;

                finishIfReady();
            }
        });
    }


    /**
     * 上传视频
     *
     * @param videoFile 视频文件
     */
    private void uploadVideo(final File videoFile)
    {
        // 创建 RequestBody，用于封装构建RequestBody
        RequestBody videoBody = RequestBody.create(MediaType.parse("multipart/form-data"), videoFile);

        // MultipartBody.Part，partName 为 file
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", videoFile.getName(), videoBody);

        // Sent as a multipart part named "file" with "broker" as the first argument;
        // bindUntilDestroy ties the request to the fragment's lifecycle.
        BaseBrokerApiManager.getInstance().create(IMineApi.class).uploadVideo("broker", part)
                .compose(Transform.applyCommonTransform())
                .compose(bindUntilDestroy())
                .subscribe(new NetSubscriber<VideoDTO>(netWorkLoading)
                {
                    @Override
                    public void onSuccess(KKHttpResult<VideoDTO> videoDTO)
                    {
                        video = videoDTO.getData();
                        // Full URLs are built by joining the returned domain with the path or
                        // logo; domain "d/" and path "v.mp4" give "d/v.mp4".
                        video.setUrl(video.getDomain() + video.getPath());
                        video.setLogo(video.getDomain() + video.getLogo());
                        videoReady = true;
                        finishIfReady();
                    }
                });
    }

    /**
     * 完成操作，返回
     */
    private void finishIfReady()
    {
        // Called from startUpload and from both upload callbacks; whichever call finds both flags
        // set builds the result and calls back.
        if (picturesReady && videoReady)
        {
            if (null == pictures)
            {
                pictures = new ArrayList<>();
            }
            // Cleared before refilling so repeated calls do not duplicate entries.
            pictures.clear();
            for (BasePicture basePicture : adapter.getPictures())
            {
                // Each adapter picture becomes a DTO in grid order, with its tag sent as the
                // intro.
                PictureDTO pictureDTO = new PictureDTO();
                pictureDTO.setUrl(basePicture.getUrl());
                pictureDTO.setIntro(basePicture.getTag());
                pictures.add(pictureDTO);
            }
            if (null != callBack)
            {
                // hasVideo follows videoPath, not whether a VideoDTO came back; video stays null
                // when the video was already remote.
                callBack.onResult(pictures, TextUtils.isEmpty(videoPath) ? false : true, video);
            }
        }
    }
}
