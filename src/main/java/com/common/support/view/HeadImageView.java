/*
 * An avatar view that shows either a photo or, when there is no URL, one or two characters of the
 * person's name in a round text view. The text and image views overlap in the inflated layout, and
 * setUrl toggles which one is visible. The photo loads with a gender-based placeholder. The text
 * size follows the view's width at each layout pass.
 */
package com.common.support.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.common.support.utils.AbImageDisplay;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.utils.AbRegexUtils;

public class HeadImageView extends RelativeLayout {

    private RoundTextView textView;
    private RoundImageView imageView;

    public HeadImageView(Context context) {
        super(context);
        init();
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HeadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.customer_head_image_view, this);
        imageView = (RoundImageView) view.findViewById(R.id.round_image_view);
        textView = (RoundTextView) view.findViewById(R.id.round_text_view);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int w = getWidth();
        if (w > 0) {
            // The text size is set to width / 2.5 in pixels, so a 100px-wide avatar gets 40px
            // text. This is skipped while the width is still 0.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, w * 1.0f / 2.5f);
        }
    }

    /**
     * @param gender 2:女   其他:男
     */
    public void setUrl(String url, String name, int gender) {
        // INVISIBLE rather than GONE keeps the image view's space in the layout.
        if (TextUtils.isEmpty(url)) {
            textView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.INVISIBLE);
            if (!TextUtils.isEmpty(name)) {
                // Trimming happens before the length test, so " A " counts as one character.
                name = name.trim();
                // One character is shown as is. Longer all-Chinese names show their last
                // two characters, others their first.
                if (name.length() <= 1) {
                    textView.setText(name);
                } else {
                    if (AbRegexUtils.isChinese(name)) {
                        // For example, a four-character Chinese name shows its third and fourth
                        // characters.
                        textView.setText(name.substring(name.length() - 2));
                    } else {
                        textView.setText(name.substring(0, 1));
                    }
                }
            } else {
                // A null or empty name clears any text left from an earlier call.
                textView.setText("");
            }
        } else {
            textView.setVisibility(View.INVISIBLE);
            imageView.setVisibility(View.VISIBLE);
            // Gender 2 picks the female placeholder; any other value picks the male one.
            AbImageDisplay.displayWithPlaceholder(imageView, url, getGenderIcon(gender == 2));
        }
    }

    private int getGenderIcon(boolean isFemale) {
        if (isFemale) {
            return R.drawable.ico_people_female;
        } else {
            return R.drawable.ico_people_male;
        }
    }
}
