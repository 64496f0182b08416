/*
 * Publishes club posts from a background service, keeping one SendingPost per local id in a
 * synchronized map shared by the start path, the image compression task and the network callbacks.
 * onStartCommand builds the post from intent extras and picks one of three paths: upload a video's
 * preview and file separately, compress the images on an AsyncTask and upload them in one request,
 * or publish at once. Successful uploads lead to publishPost, which ends in finishPost, and a
 * failed upload calls finishPost directly. finishPost removes the entry and stops the service once
 * the map is empty, so several posts can be in flight at the same time.
 */
package com.kakao.club.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;

import com.common.support.utils.UserCache;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.kakao.club.util.ClubApi;
import com.kakao.club.util.StringUtil;
import com.kakao.club.vo.SendingPostInfo;
import com.kakao.club.vo.file.ImageAttachmentParam;
import com.kakao.club.vo.file.VideoAttachmentParam;
import com.kakao.club.vo.post.PostRecordVO;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.telnono.main.baseplatform.util.BitmapUtil;
import com.telnono.main.baseplatform.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PublishService extends Service implements Handler.Callback {

    /**
     * Created in onCreate, which runs on the main thread, so posted work runs on the main looper;
     * the compression task hands the image upload back through it.
     */
    private Handler handler;

    /**
     * Keyed by localId, so a second start with the same id replaces the earlier entry.
     * Synchronized because compressImages reads it on a worker thread while the network callbacks
     * change it on the main thread.
     */
    private Map<Integer, SendingPost> postsById = Collections.synchronizedMap(new HashMap<Integer, SendingPost>());

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VdsAgent.onServiceStartCommand(this, intent, flags, startId);
        SendingPost sendingPost = new SendingPost();
        // Missing extras fall back to defaults: -1 for ids and type, 0 for coordinates, and null
        // for strings and lists.
        sendingPost.localId = intent.getIntExtra("localId", -1);
        sendingPost.imgPaths = intent.getStringArrayListExtra("imgPath");
        sendingPost.addPosition = intent.getStringExtra("AddPosition");
        sendingPost.latitude = intent.getFloatExtra("Lat", 0);
        sendingPost.longitude = intent.getFloatExtra("Lng", 0);
        sendingPost.postType = intent.getIntExtra("type", -1);
        sendingPost.content = intent.getStringExtra("content");
        sendingPost.title = intent.getStringExtra("title");
        sendingPost.postTopicId = intent.getStringExtra("postTopicId");
        sendingPost.groupId = intent.getStringExtra("groupId");
        sendingPost.columnId = intent.getStringExtra("columnId");
        sendingPost.atBrokerIds = intent.getStringArrayListExtra("ids");
        // 视频部分
        boolean isVideo = intent.getBooleanExtra("isVideo", false);
        // Video posts take width and height from the file's own metadata. Both keys must yield
        // decimal strings for Integer.valueOf to parse; otherwise the size is left unset.
        if (isVideo) {
            sendingPost.videoParam = new VideoAttachmentParam();
            String previewPath = intent.getStringExtra("videoPreviewUrl");
            String videoPath = intent.getStringExtra("videoItemPath");
            sendingPost.videoParam.setPreviewLocatePath(previewPath);
            sendingPost.videoParam.setVideoLocatePath(videoPath);
            MediaMetadataRetriever mMetaRetriever = new MediaMetadataRetriever();
            try {
                mMetaRetriever.setDataSource(intent.getStringExtra("videoItemPath"));
                String vHeight = mMetaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                String vWidth = mMetaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                // Width is assigned before the height is parsed, so a height that fails to parse
                // leaves only the width set.
                sendingPost.videoParam.setWidth(Integer.valueOf(vWidth));
                sendingPost.videoParam.setHeight(Integer.valueOf(vHeight));
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                try {
                    // Released in finally so the retriever is freed even when setDataSource or
                    // parsing throws.
                    mMetaRetriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (sendingPost.localId == -1) {
            this.stopSelf();
        }

        // Registered before any upload starts, because every later step looks the post up by id
        // and skips its work when the entry is gone.
        postsById.put(sendingPost.localId, sendingPost);

        // The video path runs only when both local files exist; a video post with a missing file
        // falls through to the image or plain branch. The two uploads run side by side, and
        // publishPost is triggered by whichever reply finds getIsReady true.
        if (AbPreconditions.isNotNull(sendingPost.videoParam) && new File(sendingPost.videoParam.getPreviewLocatePath()).exists() && new File(sendingPost.videoParam.getVideoLocatePath()).exists()) {
            List<File> filePathList = new ArrayList<>();
            filePathList.add(new File(sendingPost.videoParam.getPreviewLocatePath()));
            uploadAttachments(sendingPost.localId, filePathList, true, true);
            filePathList = new ArrayList<>();
            filePathList.add(new File(sendingPost.videoParam.getVideoLocatePath()));
            uploadAttachments(sendingPost.localId, filePathList, true, false);
        } else if (sendingPost.imgPaths != null && sendingPost.imgPaths.size() > 0) {
            new ImageCompressTask().execute(sendingPost.localId);
        } else {
            // With no usable video and no images, the text post is sent straight away.
            publishPost(sendingPost.localId);
        }

        // START_NOT_STICKY: if the process is killed, the system does not restart the service with
        // a null intent, so onStartCommand always sees real extras.
        return START_NOT_STICKY;
    }

    /**
     * Decodes each picked image through decodeScaledBitmap with 1080 on a worker thread, writes
     * one temp file per image, collects the paths on the SendingPost, and then posts the upload
     * back to the main thread.
     */
    private class ImageCompressTask extends AsyncTask<Integer, Integer, Integer> {

        /**
         * Set on the worker thread in compressImages and read afterwards on the main thread by
         * notifyCompressed.
         */
        private Integer postId;

        @Override
        protected Integer doInBackground(Integer... params) {
            return compressImages(params);
        }

        @Override
        protected void onPostExecute(Integer integer) {
            notifyCompressed(integer);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            postProgress(values);
        }

        protected Integer compressImages(Integer... params) {
            postId = params[0];
            SendingPost sendingPost = postsById.get(postId);
            if (sendingPost == null) {
                // The -1 result is not checked; notifyCompressed still posts the upload, which
                // finds no entry and does nothing.
                return -1;
            }
            List<String> imgPaths = sendingPost.imgPaths;
            for (int i = 0; i < imgPaths.size(); i++) {
                Bitmap bitmap = BitmapUtil.decodeScaledBitmap(imgPaths.get(i), 1080);
                // Images that fail to decode are skipped, so compressedPaths can be shorter than
                // imgPaths. The index i in the name keeps the original position: with three images
                // and the second failing, the files are temp0_… and temp2_….
                if (bitmap != null) {
                    // The suffix check is case-sensitive. GIFs pass the source path to
                    // FileUtil.saveFile instead of JPEG data from compressBitmap.
                    if (imgPaths.get(i).endsWith(".gif")) {
                        // The name carries the index and the decoded size; a bitmap decoded at
                        // 1080x720 at index 0 gives temp0_1080_720.gif.
                        String fileName = "temp" + i + "_" + bitmap.getWidth() + "_" + bitmap.getHeight() + ".gif";
                        String imgPath = FileUtil.saveFile("temp", fileName, imgPaths.get(i));
                        sendingPost.compressedPaths.add(imgPath);
                    } else {
                        String fileName = "temp" + i + "_" + bitmap.getWidth() + "_" + bitmap.getHeight() + ".jpg";
                        String imgPath = FileUtil.saveFile("temp", fileName, PhotoUtil.compressBitmap(bitmap));
                        sendingPost.compressedPaths.add(imgPath);
                    }
                }
                // The percentage counts skipped images too; with three images, after the second it
                // is (2/3)*100 = 66.67, cast to 66.
                publishProgress((int) (((float) (i + 1) / imgPaths.size()) * 100));
            }
            return 0;
        }

        protected void notifyCompressed(Integer integer) {
            super.onPostExecute(integer);
            // Called from onPostExecute on the main thread. Posting through the handler runs the
            // upload as a later message on the same looper.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    uploadCompressedImages(postId);
                }
            });
        }

        protected void postProgress(Integer... values) {
            handler.post(new Runnable() {
                @Override
                public void run() {

                }
            });
            super.onProgressUpdate(values);
        }
    }

    private void publishPost(final Integer postId) {
        // Requires the post to still be registered; callers either check the map first or reach
        // here from a callback for a post already in it.
        SendingPost sendingPost = postsById.get(postId);
        Map<String, Object> params = new HashMap<>();
        params.put("brokerId", UserCache.getInstance().getCurrentUser().getBrokerClubId());
        // Position and coordinates are sent only when a place was chosen that differs from the
        // localized "current location" text. Floats become strings by concatenation, e.g. 31.2f
        // gives "31.2".
        if (!StringUtil.isBlank(sendingPost.addPosition) && !sendingPost.addPosition.equals(BaseLibConfig.getContext().getString(R.string.current_location))) {
            params.put("position", sendingPost.addPosition);
            params.put("longitude", sendingPost.longitude + "");
            params.put("latitude", sendingPost.latitude + "");
        }
        if (!StringUtil.isBlank(sendingPost.postTopicId)) {
            // Topic posts put the title directly in front of the body with no separator: title "A"
            // and content "B" send "AB".
            params.put("content", sendingPost.title + sendingPost.content);
            params.put("topicId", sendingPost.postTopicId);
        } else {
            params.put("content", sendingPost.content);
        }
        if (!StringUtil.isBlank(sendingPost.groupId)) {
            params.put("groupId", sendingPost.groupId);
        }
        if (!StringUtil.isBlank(sendingPost.columnId)) {
            params.put("columnId", sendingPost.columnId);
        }
        params.put("brokerPostType", "1");
        if (StringUtil.isNotEmpty(sendingPost.uploadedImages)) {
            params.put("imageList", sendingPost.uploadedImages);
        }
        // Ids are joined with commas and the trailing comma is cut off: ["7","9"] becomes "7,9".
        // An empty list adds no atBrokerIds key.
        StringBuilder ids = new StringBuilder();
        if (sendingPost.atBrokerIds != null) {
            for (String brokerid : sendingPost.atBrokerIds) {
                ids.append(brokerid).append(",");
            }
            if (sendingPost.atBrokerIds.size() > 0) {
                params.put("atBrokerIds", ids.substring(0, ids.length() - 1));
            }
        }
        // The video is attached only once getIsReady reports that both uploads have stored their
        // URLs.
        if (AbPreconditions.isNotNull(sendingPost.videoParam) && sendingPost.videoParam.getIsReady()) {
            params.put("videoParam", sendingPost.videoParam);
        }

        // Success and failure both dispatch event 505 carrying the post id as a string. The code
        // is the server's on success and -1 on error. Either way the post is then dropped, and
        // the service stops once no post remains.
        AbRxJavaUtils.subscribeOnMain(ClubApi.getInstance().publishPost(AbJsonParseUtils.toJson(params)), new NetSubscriber<String>() {
            @Override
            public void onSuccess(KKHttpResult<String> stringKKHttpResult) {
                // The event is skipped if the entry was already removed, but finishPost still
                // runs.
                if (postsById.get(postId) != null) {
                    BaseResponse response = new BaseResponse();
                    response.setWhat(505);
                    response.setData(postId.toString());
                    response.setCode(stringKKHttpResult.getCode());
                    TViewWatcher.getInstance().dispatch(response);
                }
                finishPost(postId);
            }

            @Override
            public void onError(Throwable e) {
                if (postsById.get(postId) != null) {
                    BaseResponse response = new BaseResponse();
                    response.setWhat(505);
                    response.setData(postId.toString());
                    response.setCode(-1);
                    TViewWatcher.getInstance().dispatch(response);
                }
                // NetSubscriber's own error handling runs before the post is dropped.
                super.onError(e);
                finishPost(postId);
            }
        });
    }

    /**
     * Sends all compressed files in one request, skipping null paths. Does nothing when the post
     * is gone; when no image was compressed the post is published without images.
     */
    private void uploadCompressedImages(final Integer postId) {
        SendingPost sendingPost = postsById.get(postId);
        if (sendingPost != null && sendingPost.compressedPaths.size() > 0) {
            List<File> files = new ArrayList<>();
            // Only non-null paths are sent, and they go in compressedPaths order.
            for (int i = 0; i < sendingPost.compressedPaths.size(); i++) {
                if (sendingPost.compressedPaths.get(i) != null) {
                    File pressedFile = new File(sendingPost.compressedPaths.get(i));
                    files.add(pressedFile);
                }
            }
            AbRxJavaUtils.subscribeOnMain(ClubApi.getInstance().uploadFiles(files), new NetSubscriber<List<ImageAttachmentParam>>() {
                @Override
                public void onSuccess(KKHttpResult<List<ImageAttachmentParam>> listKKHttpResult) {
                    List<ImageAttachmentParam> uploadedImages = listKKHttpResult.getData();
                    if (uploadedImages != null) {
                        SendingPost sp = postsById.get(postId);
                        sp.uploadedImages.addAll(uploadedImages);
                    }
                    // A reply with null data still publishes the post, just without images.
                    publishPost(postId);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    finishPost(postId);
                }
            });
        } else if (sendingPost != null) {
            publishPost(postId);
        }
    }

    /**
     * 上传视频文件
     */
    private void uploadAttachments(final Integer postId, List<File> files, final boolean isVideo, final boolean isPreview) {
        // Used twice for each video post, once for the preview and once for the video. Each reply
        // fills its half of videoParam from the first returned item only, and a reply for a post
        // that is no longer registered is ignored.
        AbRxJavaUtils.subscribeOnMain(ClubApi.getInstance().uploadFiles(files), new NetSubscriber<List<ImageAttachmentParam>>() {
            @Override
            public void onSuccess(KKHttpResult<List<ImageAttachmentParam>> listKKHttpResult) {
                List<ImageAttachmentParam> uploadedImages = listKKHttpResult.getData();
                if (uploadedImages != null) {
                    SendingPost sp = postsById.get(postId);
                    if (sp == null) {
                        return;
                    }
                    if (isVideo) {
                        if (AbPreconditions.isNotNull(sp.videoParam)) {
                            if (isPreview) {
                                if (uploadedImages.size() > 0) {
                                    sp.videoParam.setPreviewUrlDomain(uploadedImages.get(0).domainUrl);
                                    sp.videoParam.setPreviewUrlPath(uploadedImages.get(0).detailUrl);
                                    // Whichever of the two replies completes the pair triggers the
                                    // publish; the other one only stores its URLs.
                                    if (sp.videoParam.getIsReady()) {
                                        publishPost(postId);
                                    }
                                }
                            } else {
                                if (uploadedImages.size() > 0) {
                                    sp.videoParam.setVideoUrlDomain(uploadedImages.get(0).domainUrl);
                                    sp.videoParam.setVideoUrlPath(uploadedImages.get(0).detailUrl);
                                    if (sp.videoParam.getIsReady()) {
                                        publishPost(postId);
                                    }
                                }
                            }
                        }
                        // Video replies stop here, so the publishPost below runs for non-video
                        // uploads or when the reply data is null.
                        return;
                    } else {
                        sp.uploadedImages.addAll(uploadedImages);
                    }
                }
                publishPost(postId);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed upload drops the post without publishing.
                finishPost(postId);
            }
        });
    }

    private void finishPost(Integer postId) {
        postsById.remove(postId);
        // Stops only when nothing is pending. A later start delivers a new post through
        // onStartCommand as usual.
        if (postsById.isEmpty()) {
            stopSelf();
        }
    }

    public static void start(Context context, PostRecordVO postRecordVO) {
        Intent intent = new Intent(context, PublishService.class);
        try {
            // A numeric postGid becomes the local id. Otherwise a random UUID's hashCode is used,
            // so each retry of such a record gets a new id.
            int localId = Integer.parseInt(postRecordVO.postGid);
            intent.putExtra("localId", localId);
        } catch (NumberFormatException e) {
            UUID uuid = UUID.randomUUID();
            intent.putExtra("localId", uuid.hashCode());
            e.printStackTrace();
        }

        SendingPostInfo sendingPostInfo = postRecordVO.sendingPostInfo;
        // The casts require sendImgPaths and sendIds to be ArrayList instances at runtime, or a
        // ClassCastException is thrown.
        intent.putExtra("imgPath", (ArrayList<String>) sendingPostInfo.sendImgPaths);
        intent.putExtra("AddPosition", postRecordVO.position);
        intent.putExtra("Lat", postRecordVO.latitude);
        intent.putExtra("Lng", postRecordVO.longitude);
        intent.putExtra("type", postRecordVO.postType);
        // The record's title is sent as the post body and the title extra is empty, so the topic
        // prefix in publishPost adds nothing.
        intent.putExtra("content", postRecordVO.title);
        intent.putExtra("title", "");
        intent.putExtra("postTopicId", postRecordVO.postTopicId);
        // groupInfo and columnVO are dereferenced, so both must be non-null on the record.
        intent.putExtra("groupId", postRecordVO.groupInfo.groupId);
        intent.putExtra("ids", (ArrayList<String>) sendingPostInfo.sendIds);
        intent.putExtra("columnId", postRecordVO.columnVO.columnId);
        context.startService(intent);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false lets messages fall through to default handling; the handler is only used
        // for post().
        return false;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, not bind to it.
        return null;
    }

    /**
     * Mutable state for one post: the inputs from the intent plus the compressed paths and upload
     * results filled in as the steps finish.
     */
    private static class SendingPost {

        public int localId;

        public List<String> imgPaths;

        public VideoAttachmentParam videoParam;

        public String addPosition;

        public float latitude;

        public float longitude;

        public int postType;

        public String content;

        public String title;

        public String postTopicId;

        public String groupId;

        public String columnId;

        /**
         * Paths of the temp files written by compression, in picked order, without the images that
         * failed to decode.
         */
        public List<String> compressedPaths = new ArrayList<>();

        /**
         * Upload results from the image or attachment upload, sent as imageList.
         */
        public List<ImageAttachmentParam> uploadedImages = new ArrayList<>();

        /**
         * Replaced with the intent's list, which is null when the extra is absent; publishPost
         * checks for that.
         */
        public List<String> atBrokerIds = new ArrayList<>();

    }

}
