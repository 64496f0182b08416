package com.kakao.broplatform.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * Pictures of the club screens: saving to the gallery, scaling to the screen, single-picture
 * layout of a post, compression.
 */
public class BitmapUtil {

    /**
     * Writes the picture as a JPEG into the pictures folder, tells the media scanner, and returns
     * the file's path (null when it could not be written).
     */
    public static String saveImageToGallery(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "club");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // closed
                }
            }
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file.getAbsolutePath();
    }

    /**
     * Scales the picture down (keeping its shape) so it fits into maxWidth x maxHeight; a
     * picture that fits already comes back as it is.
     */
    public static Bitmap small(Bitmap bitmap, int maxWidth, int maxHeight) {
        if (bitmap == null || maxWidth <= 0 || maxHeight <= 0) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (w <= maxWidth && h <= maxHeight) {
            return bitmap;
        }
        float scale = Math.min((float) maxWidth / w, (float) maxHeight / h);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
    }

    /**
     * Whether a link points at a picture (jpg, jpeg, png, gif, bmp, webp).
     */
    public static boolean isPhotoUrl(String url) {
        if (url == null) {
            return false;
        }
        String path = url.toLowerCase(Locale.US);
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".png") || path.endsWith(".gif")
                || path.endsWith(".bmp") || path.endsWith(".webp");
    }

    /**
     * Size of a post's only picture: its short side half the screen, its long side in the
     * picture's proportion, at most the screen width.
     */
    public static void showOnePhotoImageView(ImageView imageView, int fileWidth, int fileHeight, int screenWidth) {
        int[] size = onePhotoSize(fileWidth, fileHeight, screenWidth);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(size[0], size[1]);
        }
        params.width = size[0];
        params.height = size[1];
        imageView.setLayoutParams(params);
    }

    /**
     * Sizes the view as showOnePhotoImageView and cuts the middle of a picture that is longer
     * than the view allows (very wide or very tall pictures).
     */
    public static Bitmap showOnePhotoBitmap(Context context, Bitmap bitmap, ImageView imageView, int fileWidth, int fileHeight,
                                            int screenWidth) {
        showOnePhotoImageView(imageView, fileWidth, fileHeight, screenWidth);
        if (bitmap == null) {
            return null;
        }
        int[] size = onePhotoSize(fileWidth, fileHeight, screenWidth);
        float viewRatio = (float) size[0] / size[1];
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float ratio = (float) w / h;
        if (Math.abs(ratio - viewRatio) < 0.01f) {
            return bitmap;
        }
        if (ratio > viewRatio) {
            int cutWidth = (int) (h * viewRatio);
            return Bitmap.createBitmap(bitmap, (w - cutWidth) / 2, 0, cutWidth, h);
        }
        int cutHeight = (int) (w / viewRatio);
        return Bitmap.createBitmap(bitmap, 0, (h - cutHeight) / 2, w, cutHeight);
    }

    private static int[] onePhotoSize(int fileWidth, int fileHeight, int screenWidth) {
        int half = screenWidth / 2;
        if (fileWidth <= 0 || fileHeight <= 0) {
            return new int[]{half, half};
        }
        float ratio = (float) fileWidth / fileHeight;
        if (ratio >= 1) {
            return new int[]{Math.min(screenWidth, (int) (half * ratio)), half};
        }
        return new int[]{half, Math.min(screenWidth, (int) (half / ratio))};
    }

    /**
     * The picture as JPEG bytes (quality 100).
     */
    public static byte[] compressImage(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }
}
