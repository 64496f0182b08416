/*
 * Launches the camera app to save a photo at a timestamped file and keeps that file's path in
 * several static fields shared by the whole process, which onActivityResult must read before
 * another capture replaces them. It also decodes images downsampled by powers of two, makes small
 * thumbnails, compresses to JPEG bytes, cache files or base64, and reads whole local files or
 * http(s) addresses into memory. The compressing helpers all start from decodeScaled, so they
 * return the source path or an empty result when it cannot decode the image.
 */
package com.telnono.main.baseplatform.picture.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Base64;

import com.telnono.main.baseplatform.util.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 拍照与图片压缩。
 * 拍照时照片保存路径记在 photoPath（cameraPhotoPath、fileName 等是同一个路径的其他名字），
 * 默认请求码为 2，照片在 onActivityResult 里按这个路径读取。
 */
public class PhotoUtil {

    /** 默认的拍照请求码 */
    public static final int REQUEST_CAMERA = 2;

    /** 压缩后的最长边 */
    private static final int MAX_SIDE = 1280;

    /** 最近一次拍照的保存路径 */
    public static String photoPath;
    /**
     * Aliases of photoPath; setPhotoPath writes the same value into all of them.
     */
    public static String cameraPhotoPath;
    public static String cameraPicPath;
    public static String capturePath;
    public static String currentPhotoPath;
    public static String tempPhotoPath;
    public static String fileName;

    private PhotoUtil() {
    }

    /**
     * Keeps all seven path fields equal; it is the only place in this class that writes them.
     */
    private static void setPhotoPath(String path) {
        photoPath = path;
        cameraPhotoPath = path;
        cameraPicPath = path;
        capturePath = path;
        currentPhotoPath = path;
        tempPhotoPath = path;
        fileName = path;
    }

    /**
     * 当前时间，作为文件名
     */
    public static String callTime() {
        // Millisecond timestamp of 17 digits, so two calls within the same millisecond give the
        // same name.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
    }

    /**
     * 照片目录
     */
    public static File getPhotoDir(Context context) {
        File dir = null;
        // Prefers the app's external Pictures folder when storage is mounted, and falls back to an
        // internal "pictures" folder when storage is not mounted or the external folder is null.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        if (dir == null) {
            dir = new File(context.getFilesDir(), "pictures");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 打开相机拍照，请求码为 2；返回照片将保存到的文件
     */
    public static File takePhoto(Activity activity) {
        return takePhoto(activity, REQUEST_CAMERA);
    }

    public static File takePhoto(Activity activity, int requestCode) {
        // The path is recorded before the camera starts, since the camera app writes to
        // EXTRA_OUTPUT and the result intent is not relied on for the path.
        File file = new File(getPhotoDir(activity), callTime() + ".jpg");
        setPhotoPath(file.getAbsolutePath());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // On failure the path fields are cleared, but the returned File still points at the
            // location that was never written.
            setPhotoPath(null);
            ToastUtils.show(activity, "无法打开相机");
        }
        return file;
    }

    /**
     * 由 Fragment 打开相机，结果回到 Fragment 的 onActivityResult
     */
    public static File takePhoto(Activity activity, Fragment fragment, int requestCode) {
        // The activity argument is not used; the fragment starts the camera, so the result arrives
        // in the fragment's onActivityResult.
        return takePhoto(fragment, requestCode);
    }

    public static File takePhoto(Fragment fragment, int requestCode) {
        // Same steps as the activity version, with the fragment starting the camera.
        File file = new File(getPhotoDir(fragment.getActivity()), callTime() + ".jpg");
        setPhotoPath(file.getAbsolutePath());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        try {
            fragment.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            setPhotoPath(null);
            ToastUtils.show(fragment.getActivity(), "无法打开相机");
        }
        return file;
    }

    /**
     * 拍照，同 takePhoto(activity)，路径见 fileName
     */
    public static void camera(Activity activity) {
        // Returns nothing; the path is read afterwards from the static fields.
        takePhoto(activity, REQUEST_CAMERA);
    }

    // ---------------- 图片处理 ----------------

    /**
     * 按最长边 maxSide 缩小读入，读不出时返回 null
     */
    public static Bitmap decodeScaled(String path, int maxSide) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        // Doubles the sample while halving once more would still leave the longest side at least
        // maxSide: 4000 with maxSide 1280 stops at 2 and decodes about 2000, so a larger image
        // comes out between maxSide and twice it.
        while (side / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 缩略图（最长边约 200 像素）
     */
    public static Bitmap extractThumbnail(String path) {
        // Decoded at 400 or more on the long side, then scaled to 200: a 2000x1500 photo decodes
        // with sample 4 to 500x375, and scale 0.4 gives 200x150.
        Bitmap bitmap = decodeScaled(path, 400);
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float scale = 200f / Math.max(w, h);
        // Images already 200 pixels or smaller on the long side are returned as decoded.
        if (scale >= 1) {
            return bitmap;
        }
        // Each side is floored to at least 1 so a very thin image still gives a valid size.
        return ThumbnailUtils.extractThumbnail(bitmap, Math.max(1, (int) (w * scale)), Math.max(1, (int) (h * scale)));
    }

    /**
     * 压缩为 JPEG 数据（质量 80）
     */
    public static byte[] compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }

    /**
     * 把 srcPath 的图片压缩后另存为缓存目录下的 name，返回新路径；读不出图片时返回原路径
     */
    public static String creatTempFile(Context context, String srcPath, String name) {
        // Returns the source path unchanged when decoding or writing fails, so the caller gets a
        // path either way but not always a compressed copy.
        Bitmap bitmap = decodeScaled(srcPath, MAX_SIDE);
        if (bitmap == null) {
            return srcPath;
        }
        File dir = new File(context.getCacheDir(), "temp");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // A file of the same name in the temp folder is overwritten.
        File file = new File(dir, name);
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return srcPath;
        } finally {
            closeQuietly(out);
            // The decoded bitmap is recycled in every outcome, after the stream is closed.
            bitmap.recycle();
        }
    }

    public static String createTempFile(Context context, String srcPath, String name) {
        return creatTempFile(context, srcPath, name);
    }

    /**
     * 压缩后转为 base64（quality 为 JPEG 质量 0-100），读不出时返回 ""
     */
    public static String compressToBase64(String path, int quality) {
        Bitmap bitmap = decodeScaled(path, MAX_SIDE);
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality is clamped into 0 to 100, so 150 becomes 100 and -5 becomes 0.
        bitmap.compress(Bitmap.CompressFormat.JPEG, Math.max(0, Math.min(100, quality)), out);
        bitmap.recycle();
        // NO_WRAP keeps the whole encoding on one line with no line breaks.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 文件原样转为 base64，读不出时返回 ""
     */
    public static String encodeBase64(String path) {
        byte[] data = readBytes(path);
        return data == null ? "" : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * 读入本地文件或网络地址的全部内容，失败返回 null
     */
    public static byte[] readBytes(String url) {
        if (url == null) {
            return null;
        }
        InputStream in = null;
        HttpURLConnection connection = null;
        try {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                connection = (HttpURLConnection) new URL(url).openConnection();
                // Connect and read each time out after 10 seconds.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                in = connection.getInputStream();
            } else {
                String path = url.startsWith("file://") ? url.substring("file://".length()) : url;
                in = new FileInputStream(path);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            // Reads in 8 KB chunks until end of stream, holding the whole content in memory.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(in);
            // The connection is released only after its stream has been closed.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Swallows close errors so cleanup in a finally block cannot replace the method's result with
     * an exception.
     */
    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
