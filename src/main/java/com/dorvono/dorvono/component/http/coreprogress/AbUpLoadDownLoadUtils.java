/*
 * Uploads files and string fields as one multipart form POST through the shared OkHttp client.
 * createRequestBody builds the form, ProgressHelper wraps it with the optional UI progress
 * listener, and the call is enqueued so the outcome arrives asynchronously on the given Callback.
 * A single instance is exposed through a lazily loaded holder class.
 */
package com.dorvono.dorvono.component.http.coreprogress;

import android.text.TextUtils;

import com.dorvono.dorvono.component.http.OkHttpUtils;
import com.dorvono.dorvono.component.http.coreprogress.helper.ProgressHelper;
import com.dorvono.dorvono.component.http.coreprogress.listener.impl.UIProgressListener;
import com.dorvono.dorvono.utils.AbPreconditions;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class AbUpLoadDownLoadUtils {
    private static class HelperHolder {
        public static final AbUpLoadDownLoadUtils helper = new AbUpLoadDownLoadUtils();
    }

    public static AbUpLoadDownLoadUtils getInstance() {
        return AbUpLoadDownLoadUtils.HelperHolder.helper;
    }

    public void upLoadFiles(String url, Callback callback, Map<String, String> params, List<String> uploadFiles) {
        // Runs the same upload with null passed as the progress listener.
        upLoadFiles(url, null, callback, params, uploadFiles);
    }

    /**
     * 上传文件
     *
     * @param url         上传文件的url
     * @param params      上传发送的文件对应的字符串参数
     * @param uploadFiles 上传文件的位置
     */
    public void upLoadFiles(String url, UIProgressListener uiProgressListener, Callback callback, Map<String, String> params, List<String> uploadFiles) {
        RequestBody requestBody = createRequestBody(params, uploadFiles);
        //进行包装，使其支持进度回调
        requestBody = ProgressHelper.addProgressRequestListener(requestBody, uiProgressListener);
        Request request = new Request.Builder().url(url).post(requestBody).build();
        // enqueue returns at once; success or failure reaches the caller only through callback.
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(callback);
    }

    /**
     * 创建上传请求体
     *
     * @param params      上传发送的文件对应的字符串参数
     * @param uploadFiles 上传文件的位置
     * @return 上传请求体
     */
    private RequestBody createRequestBody(Map<String, String> params, List<String> uploadFiles) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // With no params and no files nothing is added, and OkHttp's MultipartBody.Builder.build
        // throws IllegalStateException on a body with no parts; the same happens when every param
        // entry is skipped and there are no files.
        if (AbPreconditions.isNotEmpty(params) || AbPreconditions.isNotEmpty(uploadFiles)) {
            if (AbPreconditions.isNotEmpty(params)) {
                Set<Map.Entry<String, String>> entrySet = params.entrySet();
                for (Map.Entry<String, String> entry : entrySet) {
                    // Entries with an empty key or a null value are dropped without notice.
                    if (!TextUtils.isEmpty(entry.getKey()) && AbPreconditions.isNotNull(entry.getValue())) {
                        builder.addFormDataPart(entry.getKey(), entry.getValue());
                    }
                }
            }
            for (int i = 0; uploadFiles != null && i < uploadFiles.size(); i++) {
                File file = new File(uploadFiles.get(i));
                // Each file goes out as octet-stream under the shared part name "aFile" with its
                // own file name; paths are not checked here.
                RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                builder.addPart(MultipartBody.Part.createFormData("aFile", file.getName(), fileBody));
            }
        }
        return builder.build();
    }

}
