/*
 * Uploads files for the current broker through TestApi and reports the server data to an
 * ACallBack. Every single-file entry point ends in uploadFile, which first checks that the file
 * exists. Every multi-file entry point ends in uploadFiles. The shared subscribe helper shows the
 * loading dialog on start, dismisses it on completion or error, and calls setData then onSuccess
 * for each result. compressImage stands apart: it downsamples and re-encodes an image as a JPEG in
 * the cache folder.
 */
package com.common.support.commonhttp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.common.app.App;
import com.common.support.utils.AbUserCenter;
import com.dorvono.dorvono.component.callbackl.ACallBack;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.rxlibui.component.dialog.NetWorkLoading;
import com.kakao.topbroker.http.apiInterface.TestApi;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 文件上传：单个文件上传后回调得到其地址（String），多个文件上传后得到地址列表（List&lt;String&gt;），
 * 均通过 ACallBack 的 getData / getResult 取得。
 */
public class UploadUtils {

    private static UploadUtils instance;

    public static synchronized UploadUtils getInstance() {
        if (instance == null) {
            instance = new UploadUtils();
        }
        return instance;
    }

    /**
     * 上传单个文件
     */
    public void upload(NetWorkLoading loading, String path, ACallBack callBack) {
        uploadFile(loading, path, callBack);
    }

    /**
     * 上传单个文件
     */
    public void uploadFile(NetWorkLoading loading, String path, ACallBack callBack) {
        File file = new File(path);
        // A missing file fails at once, with no request and no loading dialog.
        if (!file.exists()) {
            callBack.onFailure("文件不存在");
            return;
        }
        // The broker id is read at this moment, once for each upload.
        subscribe(TestApi.getInstance().upload(AbUserCenter.getBrokerId(), file), loading, callBack);
    }

    /**
     * 上传单张图片
     */
    public void uploadImage(NetWorkLoading loading, String path, ACallBack callBack) {
        uploadFile(loading, path, callBack);
    }

    /**
     * 上传单张图片，加载框建在给定的页面上
     */
    public void uploadImage(Context context, String path, ACallBack callBack) {
        // A new loading dialog is built on the given context for every call.
        uploadFile(new NetWorkLoading(context), path, callBack);
    }

    /**
     * 上传多个文件，地址按文件的顺序返回
     */
    public void uploadFiles(NetWorkLoading loading, List<File> files, ACallBack callBack) {
        subscribe(TestApi.getInstance().uploadFiles(AbUserCenter.getBrokerId(), files), loading, callBack);
    }

    /**
     * 上传多张图片，地址按文件的顺序返回
     */
    public void uploadImages(NetWorkLoading loading, List<File> files, ACallBack callBack) {
        uploadFiles(loading, files, callBack);
    }

    @SuppressWarnings("unchecked")
    private void subscribe(Observable observable, final NetWorkLoading loading, final ACallBack callBack) {
        observable.subscribe(new Subscriber<KKHttpResult<Object>>() {
            @Override
            public void onStart() {
                if (loading != null) {
                    loading.show("");
                }
            }

            @Override
            public void onCompleted() {
                if (loading != null) {
                    loading.dismiss();
                }
            }

            @Override
            public void onError(Throwable e) {
                // The dialog is dismissed here too because onCompleted does not follow an error.
                if (loading != null) {
                    loading.dismiss();
                }
                callBack.onFailure(e.getMessage());
            }

            @Override
            public void onNext(KKHttpResult<Object> result) {
                callBack.setData(result == null ? null : result.getData());
                callBack.onSuccess();
            }
        });
    }

    /**
     * 压缩图片，使文件不超过 maxSizeKb（尽量），写入缓存目录
     *
     * @return 压缩后文件的路径；失败时为 ""
     */
    public static String compressImage(String path, int maxSizeKb) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // An unreadable or non-image path leaves the bounds non-positive, so an empty string is
        // returned before any real decode.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return "";
        }
        // Sides are halved until the longer one fits in 1280 pixels.
        int sampleSize = 1;
        // For example, 4000×3000 gives 4000, then 2000, then 1000, which is at most 1280, so
        // sampleSize is 4 and the bitmap decodes at about 1000×750.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > 1280) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality starts at 90 and drops by 10 while the output exceeds maxSizeKb, stopping at 10,
        // so the file can still end up over the limit. For example, with a limit of 200 and 350 KB
        // at quality 90, it retries at 80, then 70, and so on until it fits.
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxSizeKb * 1024 && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // Recycled only after all encoding is done; the JPEG bytes stay in out.
        bitmap.recycle();
        // The name comes from the source file name alone, so compressing the same file again
        // overwrites the earlier result, and sources with equal names in different folders share
        // one target.
        File target = new File(App.getAppContext().getCacheDir(), "compress_" + new File(path).getName() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(target);
            // A write failure returns an empty string; the stream is closed in finally either way.
            out.writeTo(fos);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return target.getAbsolutePath();
    }
}
