/*
 * Star bitmaps are loaded once into the shared memory cache and applied to a five-star
 * ColoredRatingBar used as a read-only indicator. Large and small variants are cached under
 * separate keys, so each size is decoded only when its key is missing from the cache. bindRating
 * reads the grade as a score up to 10 and maps it onto half-star steps.
 */
package com.kakao.topbroker.support.utils;

import android.graphics.Bitmap;

import com.glidebitmappool.GlideBitmapFactory;
import com.kakao.topbroker.R;
import com.kakao.topbroker.widget.ColoredRatingBar;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbScreenUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class AbRatingBarUtils
{
    private boolean isBig;
    private Bitmap fullStarBitmap;
    private Bitmap emptyStarBitmap;
    private ColoredRatingBar ratingBar;

    /**
     * isBig stays false here, so the small star images are loaded; callers then pass a bar to
     * bindRating.
     */
    public AbRatingBarUtils()
    {
        loadBitmaps();
    }

    public AbRatingBarUtils(ColoredRatingBar ratingBar, boolean isBig)
    {
        this.isBig = isBig;
        // isBig must be set before loadBitmaps(), because it chooses both the cache keys and the
        // drawables.
        loadBitmaps();
        this.ratingBar = ratingBar;
        ratingBar.setDrawables(fullStarBitmap, emptyStarBitmap);
        ratingBar.setIndicator(true);
        ratingBar.setNumStars(5);
    }

    private void loadBitmaps()
    {
        fullStarBitmap = (Bitmap) BaseLibConfig.getMemoryCache().get(isBig ? "ratingBardrawablesBig" : "ratingBardrawables");
        emptyStarBitmap = (Bitmap) BaseLibConfig.getMemoryCache().get(isBig ? "ratingBarprogressBackgroundBig" : "ratingBarprogressBackground");

        // Both sizes decode to 12 dp square bitmaps; only the drawable resource differs.
        int iconSize = AbScreenUtil.dip2px(12);

        if (fullStarBitmap == null)
        {
            fullStarBitmap = GlideBitmapFactory.decodeResource(
                    BaseLibConfig.getContext().getResources(),
                    isBig ? R.drawable.grade_start_full : R.drawable.grade_smallstart_full,
                    iconSize,
                    iconSize);

            BaseLibConfig.getMemoryCache().put(isBig ? "ratingBardrawablesBig" : "ratingBardrawables", fullStarBitmap);
        }
        if (emptyStarBitmap == null)
        {
            emptyStarBitmap = GlideBitmapFactory.decodeResource(
                    BaseLibConfig.getContext().getResources(),
                    isBig ? R.drawable.grade_start_empty : R.drawable.grade_smallstart_empty,
                    iconSize,
                    iconSize);

            BaseLibConfig.getMemoryCache().put(
                    isBig ? "ratingBarprogressBackgroundBig" : "ratingBarprogressBackground",
                    emptyStarBitmap);
        }
    }

    public void bindRating(ColoredRatingBar ratingBar, float compositeGrade)
    {
        ratingBar.setDrawables(fullStarBitmap, emptyStarBitmap);
        ratingBar.setIndicator(true);
        ratingBar.setNumStars(5);

        DecimalFormat df = new DecimalFormat("#0.0", new DecimalFormatSymbols(Locale.US));
        // The grade is rounded to one decimal with US symbols, so the separator is always a dot
        // and Float.valueOf can parse it. For example, 8.96 becomes 9.0.
        float grade = Float.valueOf(df.format(compositeGrade));

        // Scores above 9 and up to 10 get half their value, so 9.6 shows 4.8 stars. Above 8 up to
        // 9 gives 4.5, above 7 up to 8 gives 4, and 6 to 7 gives 3.5. Anything below 6 or above 10
        // clears the bar. A raw 8.96, rounded to 9.0, takes the 4.5 branch.
        if(grade > 9 && grade <= 10){
            ratingBar.setRating(grade/2);
        }else if(grade > 8 && grade <= 9){
            ratingBar.setRating(4.5f);
        }else if(grade > 7 && grade <= 8){
            ratingBar.setRating(4.0f);
        }else if(grade >= 6 && grade <= 7){
            ratingBar.setRating(3.5f);
        }else {
            ratingBar.setRating(0);
        }
    }
}
