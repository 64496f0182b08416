/*
 * Compresses a batch of files given to load, at the level chosen with putGear, either through
 * launch, which calls onStart at once and then onSuccess or onError on the main thread, or through
 * asListObservable for callers building their own Rx chain. For each file, compress reads the
 * bounds, decodes at a power-of-two sample size, scales the long side down to the limit, applies
 * the EXIF rotation and writes a new JPEG. Any file that fails makes the whole batch fail. Results
 * are written to a luban_disk_cache folder under the cache directory.
 */
package com.dorvono.dorvono.component.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Compresses photos before upload: each image is scaled down (its long side to 1280 px at most,
 * FIRST_GEAR; to 1920 px, THIRD_GEAR, the default) and written as a JPEG into the app's cache
 * folder; the originals stay as they are. The work runs off the main thread.
 */
public class Luban {

    public static final int FIRST_GEAR = 1;
    public static final int THIRD_GEAR = 3;

    private final Context context;
    private final List<File> files = new ArrayList<>();
    private int gear = THIRD_GEAR;

    private Luban(Context context) {
        // Keeping the application context means the builder does not hold on to an Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(File file) {
        files.add(file);
        return this;
    }

    public Luban load(List<File> list) {
        if (list != null) {
            files.addAll(list);
        }
        return this;
    }

    public Luban putGear(int gear) {
        this.gear = gear;
        return this;
    }

    /**
     * Compresses the files and reports on the main thread.
     */
    public void launch(final OnMultiCompressListener listener) {
        if (listener != null) {
            // onStart runs on the caller's thread before any work is subscribed.
            listener.onStart();
        }
        // Both subscribeOn calls choose io, so compression runs there; observeOn moves the success
        // and error callbacks to the main thread.
        asListObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<File>>() {
                    @Override
                    public void call(List<File> result) {
                        if (listener != null) listener.onSuccess(result);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (listener != null) listener.onError(throwable);
                    }
                });
    }

    /**
     * The compressed files, as one list, when subscribed (compressing on the io scheduler).
     */
    public Observable<List<File>> asListObservable() {
        return Observable.fromCallable(new Callable<List<File>>() {
            @Override
            public List<File> call() throws Exception {
                // The files are read when the observable is subscribed, so files loaded before
                // that point are included, and the results keep the input order.
                List<File> result = new ArrayList<>();
                for (File file : files) {
                    result.add(compress(file));
                }
                return result;
            }
        }).subscribeOn(Schedulers.io());
    }

    private File cacheDir() {
        File dir = new File(context.getCacheDir(), "luban_disk_cache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private File compress(File file) throws IOException {
        // FIRST_GEAR gives a limit of 1280 and quality 60; any other gear value gives 1920 and 75.
        int maxSide = gear == FIRST_GEAR ? 1280 : 1920;
        int quality = gear == FIRST_GEAR ? 60 : 75;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int width = options.outWidth;
        int height = options.outHeight;
        // Files the decoder cannot read report non-positive sizes and are rejected here.
        if (width <= 0 || height <= 0) {
            throw new IOException("not an image: " + file.getAbsolutePath());
        }
        int sample = 1;
        // Sampling doubles while half of the long side is still at least the limit, so the decoded
        // image never falls below it. For example, 4000×3000 with a limit of 1920: 4000/2 = 2000 ≥
        // 1920 gives a sample of 2, and 4000/4 = 1000 stops the loop.
        while (Math.max(width, height) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode: " + file.getAbsolutePath());
        }
        // Continuing the example, 1920/2000 = 0.96 scales 2000×1500 to 1920×1440, and min(1f, …)
        // means the image is never enlarged.
        float scale = Math.min(1f, (float) maxSide / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Matrix matrix = new Matrix();
        if (scale < 1f) {
            matrix.postScale(scale, scale);
        }
        int degree = readDegree(file.getAbsolutePath());
        if (degree != 0) {
            // The rotation goes into the pixels themselves, because Bitmap.compress writes no
            // orientation tag.
            matrix.postRotate(degree);
        }
        if (!matrix.isIdentity()) {
            Bitmap transformed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap can return the same bitmap; recycling it then would free the bitmap
            // still being written.
            if (transformed != bitmap) {
                bitmap.recycle();
                bitmap = transformed;
            }
        }
        // The random suffix from 0 to 999 lowers the chance that two files compressed in the same
        // millisecond get the same name.
        File out = new File(cacheDir(), System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
        FileOutputStream stream = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            stream.flush();
        } finally {
            // The stream is closed and the bitmap freed even if compress throws.
            stream.close();
            bitmap.recycle();
        }
        return out;
    }

    private static int readDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing tag counts as NORMAL; flipped and other orientations fall to the default
            // case and get no rotation.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable EXIF block is treated as no rotation, so the image is still
            // compressed.
            return 0;
        }
    }
}
