/*
 * Manages the picture grid of a house form: it shows existing pictures, adds new ones from the
 * camera or gallery, lets the user remove or view them, and uploads the pending ones. Picture
 * beans, the URL list, and the description map are parallel structures indexed by picture
 * position, and every add or remove must keep them aligned. New pictures pass through the
 * description editor before they join the grid. The host must call setUrlPrefix before
 * loadExistingPics and forward results to onActivityResult. Uploading compresses the pending local
 * files, uploads them, and writes the returned URLs back into the beans in order.
 */
package com.kakao.second.util;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.common.support.commonhttp.UploadUtils;
import com.common.support.utils.AbDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.util.ConfigMe;
import com.kakao.club.view.PhotoDialog;
import com.kakao.second.bean.PicUrlAndDescObj;
import com.kakao.second.bean.PicWithDescriptionBean;
import com.kakao.second.cooperation.utils.CooperationUtils;
import com.kakao.second.house.ActivityImageWithDescription;
import com.kakao.second.house.adapter.HousePictureAdapter;
import com.kakao.topbroker.R;
import com.kakao.topbroker.support.utils.AbPermission;
import com.dorvono.dorvono.component.callbackl.ACallBack;
import com.dorvono.dorvono.utils.AbKJLoger;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.dialog.NetWorkLoading;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.xg.photoselectlibrary.PhotoMultiSelectActivity;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import rx.Subscription;
import rx.functions.Action1;

public class AbPictureUtils {
    private Subscription uploadSubscription;
    /**
     * Holds the output of the latest compression run; it is cleared and refilled each time, then
     * handed to uploadFiles.
     */
    private List<File> cachedFiles = new LinkedList<>();
    /**
     * One entry per picture, in grid order: prefixed URLs for loaded pictures and local paths for
     * added ones. It feeds the viewer and the selection limit, and removePicture drops entries by
     * grid position, so it must stay aligned with picBeans.
     */
    private ArrayList<String> uploadedUrls = new ArrayList<>();
    /**
     * Paths picked or shot but not yet confirmed; onPicsEdited commits them to the grid and clears
     * them.
     */
    private ArrayList<String> newlyChosenPaths = new ArrayList<>();
    private HousePictureAdapter picAdapter;
    /**
     * Pictures (type 0) come first, followed by at most one add button (type 1) at the end.
     */
    private ArrayList<PicWithDescriptionBean> picBeans = new ArrayList<>();
    /**
     * Keyed by picture position; a TreeMap keeps the keys sorted for the re-indexing in
     * removePicture.
     */
    private Map<Integer, String> picDescriptions = new TreeMap<>();
    private PhotoDialog photoDialog;
    private NetWorkLoading loadingDialog;
    private Context context;

    public AbPictureUtils(Context context, RecyclerView picRecycleView) {
        this.context = context;
        loadingDialog = new NetWorkLoading(context);
        // Each tile is a quarter of getContentWidth(20), to match the 4 grid columns set below.
        int width = (AbScreenUtil.getContentWidth(20)) / 4;
        picAdapter = new HousePictureAdapter(context, width);
        new RecyclerBuild(picRecycleView).setGridColumns(4).bindAdapter(picAdapter,true).setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position) {
                // View type 0 is a picture tile; any other type is the add button, which opens the
                // camera/gallery chooser.
                if (holder.getItemViewType() == 0) {
                    showImageDetail(position);

                } else {
                    showPhotoDialog();
                }
            }
        }).setOnItemLongClickListener(new RecyclerAdapterWithHF.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position) {
                if (holder.getItemViewType() == 0) {
                    AbDialog.showConfirmCancel(context, context.getResources().getString(R.string.sfd_upload_pic_notice_msg), new AbDialog.DialogCallback() {
                        @Override
                        public void onResult(int which) {
                            // Only a result of 1 removes the picture; any other answer leaves the
                            // grid unchanged.
                            if (which == 1)//确认
                            {
                                removePicture(position);
                            }
                        }
                    });
                }
            }
        });

        photoDialog = new PhotoDialog((Activity) context, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                photoDialog.dismiss();
                int id = v.getId();
                if (id == R.id.btn_take_photo) {
                    AbPermission.requestPermissions(context, new AbPermission.CallBack() {
                        @Override
                        public void onGranted() {
                            // Request code 239 is the one onActivityResult routes to onPhotoTaken.
                            PhotoUtil.takePhoto((Activity) context, 239);
                        }
                    }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                } else if (id == R.id.btn_pick_photo) {
                    AbPermission.requestPermissions(context, new AbPermission.CallBack() {
                        @Override
                        public void onGranted() {
                            // The selection cap is the remaining room, e.g. a limit of 9 with 4
                            // URLs held allows 5 more; request code 123 returns to onPicsSelected.
                            PhotoMultiSelectActivity.start((Activity) context, 123, 0, ConfigMe.maxImageCount - uploadedUrls.size());
                        }
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                }
            }
        });
    }

    /**
     * Must be set before loadExistingPics, which joins this prefix onto each stored URL.
     */
    public void setUrlPrefix(String urlPrefix) {
        picAdapter.setUrlPrefix(urlPrefix);
    }

    /**
     * Loaded pictures are marked uploaded and remote, so they never appear as pending uploads;
     * descriptions are indexed from 0 in input order.
     */
    public void loadExistingPics(List<PicUrlAndDescObj> picUrlAndDescs) {
        if (AbPreconditions.isNotEmpty(picUrlAndDescs)) {
            int index = 0;
            for (PicUrlAndDescObj housePic : picUrlAndDescs) {
                PicWithDescriptionBean pic = new PicWithDescriptionBean();
                pic.setPicUrl(housePic.getPicUrl());
                if (!TextUtils.isEmpty(housePic.getPicDescription())) {
                    pic.setPicDescription(housePic.getPicDescription());
                    picDescriptions.put(index, housePic.getPicDescription());
                }
                pic.setUpload(true);
                pic.setLocal(false);
                picBeans.add(pic);
                uploadedUrls.add(CooperationUtils.joinWithSlash(picAdapter.getUrlPrefix(), housePic.getPicUrl()));
                index++;
            }
        }
        // The add button is appended only while fewer than 10 entries exist, so a grid of 10
        // pictures has no button.
        if (picBeans.size() < 10) {
            picBeans.add(new PicWithDescriptionBean(1));
        }
        picAdapter.replaceAll(picBeans);
    }

    /**
     * Description keys above the removed position shift down by one. For example, keys {0,2,3}
     * with position 2 removed become {0,2}: key 0 keeps its index and key 3 moves to 2.
     */
    private void removePicture(int position) {
        Map<Integer, String> tempDescriptions = new TreeMap<>();
        picDescriptions.remove(position);
        Iterator<Integer> iter = picDescriptions.keySet().iterator();
        while (iter.hasNext()) {
            int index = iter.next();
            if (index > position) {
                tempDescriptions.put(index - 1, picDescriptions.get(index));
            } else {
                tempDescriptions.put(index, picDescriptions.get(index));
            }
        }
        picDescriptions.clear();
        picDescriptions.putAll(tempDescriptions);
        // The picture is dropped from the adapter's own list as well as from picBeans before the
        // grid is refreshed from picBeans.
        picAdapter.getDatas().remove(position);
        picBeans.remove(position);
        // If the list now ends in a picture (e.g. a full grid of 10 pictures down to 9), an add
        // button is appended again.
        if (picBeans.size() > 0 && picBeans.get(picBeans.size() - 1).getType() == 0) {
            picBeans.add(new PicWithDescriptionBean(1));
        }
        uploadedUrls.remove(position);
        picAdapter.replaceAll(picBeans);
    }

    private void showImageDetail(int position) {
        ActivityImageWithDescription.launch((Activity) context, true, position, uploadedUrls, picDescriptions);
    }

    /**
     * Returns true when any picture is not yet uploaded; an empty list gives false, and the add
     * button is ignored.
     */
    public boolean hasPendingUpload() {
        if (!AbPreconditions.isNotEmpty(picBeans)) {
            return false;
        }
        boolean hasUploaded = true;
        for (PicWithDescriptionBean uploadPic : picBeans) {
            if (!uploadPic.isUpload() && uploadPic.getType() == 0) {
                hasUploaded = false;
                break;
            }
        }
        return !hasUploaded;
    }

    private List<PicWithDescriptionBean> getPendingPics() {
        List<PicWithDescriptionBean> pendingPics = new LinkedList<>();
        for (PicWithDescriptionBean uploadPic : picBeans) {
            if (!uploadPic.isUpload() && uploadPic.getType() == 0) {
                pendingPics.add(uploadPic);
            }
        }
        return pendingPics;
    }


    /**
     * Pressing Back while the loading dialog shows cancels the compression subscription and closes
     * the dialog; other keys pass through.
     */
    public void uploadPics(final ACallBack callBack) {
        loadingDialog.showLoading("").setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                        && uploadSubscription != null) {
                    // unsubscribe
                    uploadSubscription.unsubscribe();
                    loadingDialog.dismissLoading();
                    uploadSubscription = null;
                    return true;
                } else {
                    return false;
                }

            }

        });
        // Files are built from the local paths of pending pictures in grid order, which is the
        // order uploadFiles later relies on.
        final List<File> files = new LinkedList<>();
        for (PicWithDescriptionBean uploadPic : getPendingPics()) {
            File file = new File(uploadPic.getLocalUrl());
            files.add(file);
        }
        uploadSubscription = AbRxJavaUtils.compressImages(files, new Action1<List<File>>() {
            @Override
            public void call(List<File> compressedFiles) {
                loadingDialog.dismissLoading();
                cachedFiles.clear();
                cachedFiles.addAll(compressedFiles);
                AbKJLoger.debug("jdoe", "compressImage complete");
                // If fewer compressed files come back than were sent, no upload happens; the
                // shortfall is logged and reported to the callback as a failure.
                if (files.size() > compressedFiles.size()) {
                    AbKJLoger.debug("jdoe", "luban compress error");
                    if (null != callBack) {
                        callBack.onFailure("compress error");
                    }
                } else {
                    uploadFiles(cachedFiles, callBack);
                }

            }
        });

    }

    /**
     * Each returned URL is matched to the next not-yet-uploaded picture in grid order, so URLs
     * must come back in upload order. Fewer URLs leave the remaining pictures pending, and the
     * caller's onSuccess fires either way.
     */
    public void uploadFiles(List<File> files, final ACallBack callBack) {
        UploadUtils.getInstance().uploadImages(loadingDialog, files, new ACallBack() {
            @Override
            public void onSuccess() {
                // The upload result is read as a list of URL strings; an empty or missing list
                // marks no picture as uploaded.
                List<String> urlList = (List<String>) getData();
                if (AbPreconditions.isNotEmpty(urlList)) {
                    for (String url : urlList) {
                        // each returned url goes to the next picture still waiting for upload
                        for (PicWithDescriptionBean uploadPic : picBeans) {
                            if (!uploadPic.isUpload() && uploadPic.getType() == 0) {
                                uploadPic.setPicUrl(url);
                                uploadPic.setUpload(true);
                                break;
                            }
                        }
                    }
                }
                if (null != callBack) {
                    callBack.onSuccess();
                }
            }

            @Override
            public void onFailure(String msg) {
                if (null != callBack) {
                    callBack.onFailure(msg);
                }
            }
        });
    }


    /**
     * For codes 123 and 222 the intent is read directly, so data must not be null there; unknown
     * codes are ignored.
     */
    public void onActivityResult(int requestCode, Intent data) {
        switch (requestCode) {
            case 123:
                ArrayList<String> picPaths = data.getStringArrayListExtra("picUrls");
                onPicsSelected(picPaths);
                break;
            case 239:
                onPhotoTaken();
                break;
            case 222:
                onPicsEdited(data);
                break;
            default:
                break;

        }

    }

    /**
     * The photo path comes from PhotoUtil's static field. A null value shows a failure toast and
     * leaves the grid unchanged.
     */
    public void onPhotoTaken() {
        String picPath = PhotoUtil.photoPath;
        if (picPath != null) {
            ArrayList<String> allPicUrls = new ArrayList<>();
            newlyChosenPaths.clear();
            newlyChosenPaths.add(picPath);
            allPicUrls.addAll(uploadedUrls);
            allPicUrls.addAll(newlyChosenPaths);
            // The viewer opens at the new photo: with 3 existing URLs, the list has 4 entries and
            // the starting position is 3.
            ActivityImageWithDescription.launch((Activity) context, true, uploadedUrls.size(), allPicUrls, picDescriptions);
        } else {
            AbToast.show(context.getResources().getString(R.string.sys_photograph_failed));
        }

    }

    public void onPicsSelected(ArrayList<String> picPaths) {
        ArrayList<String> allPicPaths = new ArrayList<>();
        newlyChosenPaths.clear();
        newlyChosenPaths.addAll(picPaths);
        // Existing entries come first so the viewer's position uploadedUrls.size() points at the
        // first newly picked picture.
        allPicPaths.addAll(uploadedUrls);
        allPicPaths.addAll(newlyChosenPaths);
        ActivityImageWithDescription.launch((Activity) context, true, uploadedUrls.size(),
                allPicPaths, picDescriptions);
    }

    public void onPicsEdited(Intent data) {
        Gson gson = new Gson();
        String picTagStr = data.getStringExtra("picTagStr");
        Type type = new TypeToken<Map<Integer, String>>() {
        }.getType();
        // The whole description map is replaced by the one returned from the editor, keyed by
        // picture position as JSON integers.
        picDescriptions = gson.fromJson(picTagStr, type);
        if (AbPreconditions.isNotEmpty(newlyChosenPaths)) {
            uploadedUrls.addAll(newlyChosenPaths);
            //--------如果最后一张是添加按钮类型，先移除--------//
            if (picBeans.size() > 0 && picBeans.get(picBeans.size() - 1).getType() == 1) {
                // Removing the trailing button first lets the new pictures be appended directly
                // after the existing ones.
                picBeans.remove(picBeans.size() - 1);
            }
            for (String picPath : newlyChosenPaths) {
                picBeans.add(new PicWithDescriptionBean(picPath, true));
            }
            // The button is restored only below 10 entries, matching loadExistingPics.
            if (picBeans.size() < 10) {
                picBeans.add(new PicWithDescriptionBean(1));
            }
            picAdapter.replaceAll(picBeans);
        }
        // Paths are cleared even when empty, so a later edit result does not re-add an earlier
        // selection.
        newlyChosenPaths.clear();
    }

    /**
     * Builds the result from pictures only. Entries in picDescriptions then override each
     * picture's own description by position, and keys at or past the picture count are skipped.
     */
    public List<PicUrlAndDescObj> getPicUrlAndDescs() {
        List<PicUrlAndDescObj> picUrls = new LinkedList<>();
        for (PicWithDescriptionBean pic : picBeans) {
            if (pic.getType() == 0) {
                PicUrlAndDescObj picUrlAndDesc = new PicUrlAndDescObj();
                picUrlAndDesc.setPicUrl(pic.getPicUrl());
                if (!TextUtils.isEmpty(pic.getPicDescription())) {
                    picUrlAndDesc.setPicDescription(pic.getPicDescription());
                }
                picUrls.add(picUrlAndDesc);
            }
        }
        for (int index : picDescriptions.keySet()) {
            if (index < picUrls.size()) {
                picUrls.get(index).setPicDescription(picDescriptions.get(index));
            }
        }
        return picUrls;
    }


    private void showPhotoDialog() {
        photoDialog.show();
        VdsAgent.showDialog((Dialog) photoDialog);
    }

    /**
     * The add button counts as an entry, so one entry or fewer means no pictures; a full grid
     * without the button is never empty.
     */
    public boolean isEmpty() {
        return picBeans.size() <= 1;
    }
}
