/*
 * Sends a club post without a visible screen. onStartCommand stores the Intent in sending and
 * starts a CompressTask. Its onPostExecute reports 50 and calls send, which builds the request
 * from the Intent's extras and uploads it with the files. SendCallback receives the reply on a
 * Handler, and onSent drops the entry, reports the outcome and stops the service once no post is
 * left. The local id travels with each task and callback, so replies for several posts are not
 * mixed.
 */
package com.kakao.broplatform.service;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.kakao.broplatform.R;
import com.kakao.broplatform.common.SendingPostsCache;
import com.kakao.broplatform.proxy.HttpProxy;
import com.kakao.broplatform.util.StringUtil;
import com.kakao.broplatform.util.UrlPath;
import com.lidroid.xutils.http.RequestParams;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.common.infra.TViewWatcher;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends a new post of the club in the background: compresses its pictures, uploads the post with
 * them, and tells the screens the progress by TViewWatcher (cmd 505, message the post's local id,
 * data the progress: 50 pictures ready, 100 sent, -1 failed with " reason" after the id). The
 * post waits in SendingPostsCache meanwhile; a failed one is marked there (state 2) to be sent
 * again.
 */
public class PublishService extends Service {

    /** posts being sent, by request id (the local id) */
    private final Map<Integer, Intent> sending = new HashMap<Integer, Intent>();

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; binding is not supported.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start without a post id sends nothing and only stops the service if no post is in
        // flight.
        if (intent == null || !intent.hasExtra("localIdHash")) {
            stopSelfIfIdle();
            return START_NOT_STICKY;
        }
        int localId = intent.getIntExtra("localIdHash", 0);
        sending.put(localId, intent);
        // AsyncTask.execute uses a serial executor on current platforms, so several posts compress
        // one after another.
        new CompressTask(localId, intent).execute();
        return START_NOT_STICKY;
    }

    /**
     * Compresses the post's pictures off the main thread, then sends the post.
     */
    private class CompressTask extends AsyncTask<Void, Void, Map<String, File>> {
        private final int localId;
        private final Intent intent;

        CompressTask(int localId, Intent intent) {
            this.localId = localId;
            this.intent = intent;
        }

        @Override
        protected Map<String, File> doInBackground(Void... voids) {
            Map<String, File> files = new HashMap<String, File>();
            ArrayList<String> imgPaths = intent.getStringArrayListExtra("imgPath");
            if (imgPaths != null) {
                for (int i = 0; i < imgPaths.size(); i++) {
                    String path = imgPaths.get(i);
                    // Missing or empty paths are skipped, but i still advances, so keys can have
                    // gaps: paths [a, missing, c] give File-0 and File-2.
                    if (StringUtil.isNull(path) || !new File(path).exists()) {
                        continue;
                    }
                    // The temp name contains the local id and the index, so compressed copies of
                    // different posts or pictures do not overwrite each other.
                    String compressed = PhotoUtil.creatTempFile(PublishService.this, path, "post" + localId + "_" + i + ".jpg");
                    files.put("File-" + i, new File(compressed));
                }
            }
            return files;
        }

        @Override
        protected void onPostExecute(Map<String, File> files) {
            // 50 is reported once compression ends, even when the post has no pictures.
            notifyProgress(String.valueOf(localId), 50);
            send(localId, intent, files);
        }
    }

    private void send(int localId, Intent intent, Map<String, File> files) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("brokerId", UserCache.getInstance().getUser().getBrokerClubId());
        String content = StringUtil.getNotNullString(intent.getStringExtra("content"));
        String talkType = intent.getStringExtra("talkType");
        String title = intent.getStringExtra("title");
        // a post of a topic starts with the topic's title
        if (!StringUtil.isNullOrEmpty(talkType) && !StringUtil.isNullOrEmpty(title)) {
            // For example, title "Deals" and content "hi" are sent as "Dealshi".
            content = title + content;
        }
        params.addQueryStringParameter("content", content);
        params.addQueryStringParameter("type", String.valueOf(intent.getIntExtra("type", 0)));
        if (!StringUtil.isNullOrEmpty(talkType)) {
            params.addQueryStringParameter("talkType", talkType);
        }
        String groupId = intent.getStringExtra("groupId");
        if (!StringUtil.isNullOrEmpty(groupId)) {
            params.addQueryStringParameter("groupId", groupId);
        }
        String addPosition = intent.getStringExtra("AddPosition");
        // A position is sent only when AddPosition is set and differs from the literal 所在位置.
        // Address is then prefixed to it, and Lng and Lat default to 0 when absent.
        if (!StringUtil.isNullOrEmpty(addPosition) && !addPosition.equals("所在位置")) {
            params.addQueryStringParameter("Lng", String.valueOf(intent.getDoubleExtra("Lng", 0)));
            params.addQueryStringParameter("Lat", String.valueOf(intent.getDoubleExtra("Lat", 0)));
            params.addQueryStringParameter("AddPosition", StringUtil.getNotNullString(intent.getStringExtra("Address")) + addPosition);
        }
        List<String> idStrs = intent.getStringArrayListExtra("idStrs");
        List<String> nameStrs = intent.getStringArrayListExtra("nameStrs");
        if (idStrs != null && idStrs.size() > 0) {
            StringBuilder ids = new StringBuilder();
            for (int i = 0; i < idStrs.size(); i++) {
                // a broker named and then deleted from the text is not sent
                if (nameStrs != null && i < nameStrs.size() && !content.contains(nameStrs.get(i))) {
                    continue;
                }
                ids.append(idStrs.get(i)).append(",");
            }
            if (ids.length() > 0) {
                // The trailing comma is dropped, so "7,9," becomes "7,9".
                params.addQueryStringParameter("atBrokerIds", ids.substring(0, ids.length() - 1));
            }
        }
        // send runs from onPostExecute on the main thread, so this Handler and its SendCallback
        // also run there.
        HttpNewUtils httpPostUtils = new HttpNewUtils(this, null, UrlPath.getInstance().HTTP_TOPIC_ADD, R.id.get_publish_topic,
                new Handler(new SendCallback(localId)), new TypeToken<KResponseResult<String>>() {
        }.getType());
        // No loading indicator is shown because the service has no screen.
        httpPostUtils.setLoading(false);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, this);
        httpProxy.httpRequestHasFile(params, files);
    }

    /**
     * The answer to one post's request.
     */
    private class SendCallback implements Handler.Callback {
        private final int localId;

        SendCallback(int localId) {
            this.localId = localId;
        }

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what != R.id.get_publish_topic) {
                return false;
            }
            // msg.obj is cast to KResponseResult, and onSent handles a null result as a failure.
            onSent(localId, (KResponseResult) msg.obj);
            return true;
        }
    }

    private void onSent(int localId, KResponseResult result) {
        sending.remove(localId);
        // Only a non-null result with code 0 counts as sent.
        if (result != null && result.getCode() == 0) {
            notifyProgress(String.valueOf(localId), 100);
        } else {
            SendingPostsCache.getInstance().changeStateByLocalId(String.valueOf(localId), 2);
            String reason = result == null ? "" : StringUtil.getNotNullString(result.getMessage());
            // With id 12345 and message "timeout" this sends "12345 timeout". With no result it
            // sends "12345 " with a trailing space.
            notifyProgress(localId + " " + reason, -1);
        }
        stopSelfIfIdle();
    }

    private void notifyProgress(String message, int progress) {
        BaseResponse<Integer> response = new BaseResponse<Integer>();
        response.setCmd(505);
        response.setMessage(message);
        response.setData(progress);
        TViewWatcher.newInstance().notifyAll(response);
    }

    private void stopSelfIfIdle() {
        // The service stops only when no post remains in sending.
        if (sending.isEmpty()) {
            stopSelf();
        }
    }
}
