/*
 * Builds external-storage paths, closes streams quietly, saves a remote image as a PNG file and
 * measures file or folder sizes. saveImageToGallery asks Glide for the URL as a bitmap and, when
 * it arrives, hands it to saveBitmap, which writes the PNG through a buffered stream released by
 * closeQuietly and then asks the media scanner to index the file; the outcome is shown only as a
 * toast. getFileSizeInUnit builds on the recursive getFileSize.
 */
package com.dorvono.dorvono.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dorvono.dorvono.R;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.yanzhenjie.permission.AndPermission;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class AbFileUtils {

    /**
     * 获取外存储下指定目录的路径（不存在则创建）
     */
    public static String getExternalDirPath(String dirName) {
        return getExternalDir(dirName).getAbsolutePath();
    }

    public static File getExternalDir(String dirName) {
        // The path is the storage root, dirName and a trailing separator; mkdirs also creates
        // missing parents and leaves an existing directory alone.
        File dir = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + File.separator + dirName +File.separator);
        dir.mkdirs();
        return dir;
    }

    /**
     * 关闭流
     *
     * @param closeables
     */
    public static void closeQuietly(Closeable... closeables) {
        // A null array and null entries are skipped, and a failing close is printed without
        // stopping the rest from closing.
        if (closeables != null && closeables.length > 0) {
            for (Closeable closeable : closeables) {
                if (closeable != null) {
                    try {
                        closeable.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * 保存网络图片到SD卡中
     *
     */
    public static void saveImageToGallery(Activity context, String url, final String path)
    {
        // Glide loads in the background, so this returns before the file is written; path names
        // the target file itself, and the result is reported only by toast.
        Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>()
        {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation)
            {
                if (saveBitmap(resource, path))
                {
                    AbToast.showToast(BaseLibConfig.getString(R.string.image_page_save_to) + path);
                }
                else
                {
                    AbToast.showToast(R.string.image_page_save_error);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable)
            {
                // Keeps the base target's failure handling before showing the error toast.
                super.onLoadFailed(e, errorDrawable);
                AbToast.showToast(R.string.image_page_save_error);
            }
        });
    }

    public static boolean saveBitmap(Bitmap bitmap, String path)
    {
        boolean result = false;
        if (bitmap == null)
        {
            return false;
        }
        BufferedOutputStream bos = null;
        try
        {
            File file = new File(path);
            bos = new BufferedOutputStream(new FileOutputStream(file), 8192);
            // PNG is lossless, so the quality value 100 is ignored; result is false when the
            // bitmap could not be encoded.
            result = bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
            // The media scanner is told only after a successful write, so the image then shows up
            // in gallery apps.
            if (result)
            {
                BaseLibConfig.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(new File(path))));
            }
        }
        catch (IOException e)
        {
            // Any IOException, such as a missing parent directory when opening the file, makes the
            // save report false.
            result = false;
            e.printStackTrace();
        }
        finally
        {
            // Runs after both success and failure; bos is still null if opening the file failed,
            // which closeQuietly skips.
            closeQuietly(bos);
        }
        return result;
    }

    /**
     * 获取uri
     *
     * @param context
     * @param file
     */
    public static Uri getFileUri(Context context, File file) {
        return AndPermission.getFileUri(context, file);
    }


    /**
     * 单位转换（KB，isMb 为 true 时为 MB）
     *
     * @param file
     * @param isMb
     */
    public static long getFileSizeInUnit(File file, boolean isMb) {
        long sizeInUnit = 0;
        long fileSize = getFileSize(file);
        // Integer division rounds down: 1,500,000 bytes gives 1464 KB, or 1 MB when isMb is true.
        sizeInUnit = (fileSize / 1024);
        if (isMb)
            sizeInUnit = sizeInUnit / 1024;
        return sizeInUnit;
    }


    /**
     * 获取文件夹大小
     *
     * @param file
     */
    public static long getFileSize(File file) {
        // 判断是否为目录
        if (file.isDirectory()) {
            //如果是目录，遍历所有子文件
            long size = 0;
            // listFiles returns null for an unreadable directory, which then counts as zero; a
            // directory's size is the sum of its files, found recursively.
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    size += getFileSize(f);
                }
            }
            return size;
        } else {//如果是文件则直接返回其大小
            // File.length gives 0 for a path that does not exist.
            return file.length();
        }
    }


}
