/*
 * Provides bitmap helpers: JPEG compression into bytes, sizing an ImageView to an image's aspect
 * ratio, and saving bitmaps or GIF data into a brokerPlat folder on external storage and
 * registering them with the media store. It also builds a local ImageVO from a file's bounds and
 * captures a View into a trimmed bitmap or a temp JPEG. The methods are independent static calls;
 * saveViewToFile is the only one that calls another, going through captureView.
 */
package com.kakao.club.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.kakao.club.vo.ImageVO;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.util.FileUtil;
import com.telnono.main.baseplatform.util.ScreenUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {


    /**
     * 指定质量和大小质量降低法压缩图片
     *
     * @param bitmap
     * @return 返回图片的
     */
    public static byte[] compressToJpegBytes(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
        // Integer division rounds the size down to whole KB, so 3,146,700 bytes gives 3072 KB and
        // stops the loop even though it is just over 3 MB.
        while (byteArrayOutputStream.toByteArray().length / 1024 > 3 * 1024) {  //循环判断如果压缩后图片是否大于 3M,大于继续压缩
            byteArrayOutputStream.reset();//重置byteArrayOutputStream即清空byteArrayOutputStream
            quality -= 10;//每次都减少10
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);//这里压缩quality%，把压缩后的数据存放到byteArrayOutputStream中
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * 是否是网络地址
     *
     * @param filepath
     * @return
     */
    public static boolean isImageUrl(String filepath) {
        // Requires the fixed host prefix and a known extension; ".jpg" may appear anywhere in the
        // string, while the other extensions must end it.
        return filepath.startsWith("http://images.example") && (filepath.contains(".jpg") || filepath.endsWith(".jpeg")
                || filepath.endsWith(".gif") || filepath.endsWith(".png") || filepath.endsWith(".bmp"));
    }

    /**
     * 缩放bitmap
     *
     * @param bitmap
     * @param goalHeigth
     * @return
     */
    public static Bitmap scaleToHeight(Bitmap bitmap, int goalHeigth) {
        Matrix matrix = new Matrix();
        // The same factor on both axes keeps the aspect ratio: a 400x200 bitmap scaled to height
        // 100 uses 0.5 and becomes 200x100.
        matrix.postScale(goalHeigth / ((float) bitmap.getHeight()),
                goalHeigth / ((float) bitmap.getHeight()));
        return Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 按图片宽高比调整图片控件的大小，过宽或过高的图片裁剪显示并提示。
     *
     * @param context
     * @param imv     image view
     * @param tv      text view
     * @param imW     image width
     * @param imH     image height
     * @param maxW    maximum width image view
     */
    public static void adjustImageSize(Context context, ImageView imv,
                                       TextView tv, int imW, int imH, int maxW) {
        Matrix matrix = new Matrix();
        float width = 1;
        float height = 1;
        matrix.postScale(width, height);

        // Density is multiplied before converting to int, e.g. 2.75 gives 2.75 * 220 = 605.
        int maxSide = (int) (context.getResources().getDisplayMetrics().density * 220);
        // With imH 0 and imW above 0 the ratio is infinite, so the landscape branch crops. With
        // both 0 the ratio is NaN, the portrait branch runs, and the height becomes (int)NaN = 0.
        float widthToHeightRatio = imW
                / (float) imH;

        // A landscape image gets height maxW/2 and width maxW/2 * ratio. With maxW 600 and a
        // 1600x800 image, the ratio is 2 and the width is 600, which fits. A ratio above 2 exceeds
        // maxW and falls back to a cropped maxSide by maxSide/2 box with a hint. Portrait
        // mirrors this. tv is only ever made visible here, never hidden.
        if (widthToHeightRatio >= 1) {
            // 横屏
            int targetWidth = (int) (maxW / 2.0f * widthToHeightRatio);
            if (targetWidth > maxW) {
                imv.getLayoutParams().width = maxSide;
                imv.getLayoutParams().height = maxSide / 2;
                imv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                tv.setVisibility(View.VISIBLE);
                tv.setText(R.string.tb_wide_picture);
            } else {
                imv.getLayoutParams().width = targetWidth > maxW ? maxSide
                        : targetWidth;
                imv.getLayoutParams().height = maxW / 2;
                imv.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        } else {// 竖屏
            int targetHeight = (int) (maxW / 2.0f / widthToHeightRatio);
            if (targetHeight > maxW) {
                imv.getLayoutParams().width = maxSide / 2;
                imv.getLayoutParams().height = maxSide;
                imv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                tv.setVisibility(View.VISIBLE);
                tv.setText(R.string.club_talk_pic_height_photo);
            } else {
                imv.getLayoutParams().width = maxW / 2;
                imv.getLayoutParams().height = targetHeight > maxW ? maxSide
                        : targetHeight;
                imv.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        }

    }

    /**
     * 保存bitmap并获取路径
     *
     * @param bmp
     * @return
     */
    public static String saveBitmapToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        File appDir = new File(
                Environment.getExternalStorageDirectory(), "brokerPlat");
        if (!appDir.exists()) {
            // The mkdir result is not checked; if the folder is missing, FileOutputStream throws
            // and the method returns "".
            appDir.mkdir();
        }
        // Names come from the current millisecond, so two saves within the same millisecond write
        // the same file.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        // A write failure is logged and an empty string is returned.
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }

        // 其次把文件插入到系统图库
        try {
            // A failed insert is only logged; the scan broadcast is still sent and the path is
            // still returned.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        context.sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
                + file.getPath())));
        return file.getPath();
    }

    /**
     * 保存gif并获取路径
     *
     * @param gifDrawable
     * @return
     */
    public static String saveGifToGallery(Context context, GifDrawable gifDrawable) {
        // 首先保存图片
        File appDir = new File(
                Environment.getExternalStorageDirectory(), "brokerPlat");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".gif";
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Writes the drawable's stored bytes unchanged, so the animation is kept instead of
            // being re-encoded.
            fos.write(gifDrawable.getData());
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
            return "";
        }

        // 最后通知图库更新
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
        return file.getPath();
    }

    /**
     * 构造本地图片ImageVO
     * @param path
     * @return
     */
    public static ImageVO buildImageVo(String path) {
        String fileUrl = "file://" + path;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // inJustDecodeBounds reads only the size without allocating pixels; if the file cannot be
        // decoded, outWidth and outHeight are -1.
        BitmapFactory.decodeFile(path, options);
        ImageVO imageVO = new ImageVO();
        imageVO.imageUrl = fileUrl;
        imageVO.thumbImageUrl = fileUrl;
        imageVO.width = options.outWidth;
        imageVO.height = options.outHeight;
        imageVO.imageId = "";
        return imageVO;
    }

    /**
     * 把View 转换为  Bitmap
     * @param view
     * @return
     */
    public static Bitmap captureView(View view) {

        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
        view.buildDrawingCache();
        if (view.getDrawingCache() == null) return null;
        Bitmap croppedBitmap = null;
        Bitmap bitmap = view.getDrawingCache();
        // Trims dip2px(8) from the top and from the bottom; at density 2 that removes 16 px from
        // each edge. The view must be taller than twice the trim or createBitmap throws.
        croppedBitmap = Bitmap.createBitmap(view.getDrawingCache(), 0, ScreenUtil.dip2px(8.0f), bitmap.getWidth(), bitmap.getHeight() - ScreenUtil.dip2px(8.0f) * 2);
        // 重置绘图缓存
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
        return croppedBitmap;

    }

    /**
     * 把View 转换为  图片
     * @param view
     * @return 图片保存路径
     */
    public static String  saveViewToFile(View view){
        Bitmap bitmap = captureView(view);
        if(bitmap==null){
            return "";
        }
        // Saved under the temp directory with a millisecond-based name.
        String filepath = FileUtil.getTempDir()+File.separator+"temp"+ System.currentTimeMillis()+".jpg";
        File file = new File(filepath);
        FileOutputStream fileOutputStream= null;
        try {
            fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG,100,fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            return filepath;
        } catch (IOException e) {
            // Failure returns "", the same as a failed capture, so callers check for an empty
            // string.
            return "";
        }
    }
}
