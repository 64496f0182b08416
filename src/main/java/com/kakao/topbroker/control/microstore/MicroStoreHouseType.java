/*
 * Lists the kinds of shared content, each with a display label and an integer code, and offers
 * lookups on those codes. Labels are read from string resources through BaseLibConfig when the
 * enum class is first loaded. Callers use getTypeBeanList for a fixed ordered list of types,
 * getWithValue to turn a code back into a type, and isArticle and isHouse to classify a code.
 * getTagString puts a coloured label image in front of a title.
 */
package com.kakao.topbroker.control.microstore;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.version6.ShareType;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享的房源类型
 */
public enum MicroStoreHouseType {
    /**
     * Codes are not in declaration order, but all thirteen are distinct, so getWithValue finds at
     * most one match.
     */
    ALL(BaseLibConfig.getString(R.string.txt_share_type_all), 0),
    NEW(BaseLibConfig.getString(R.string.txt_share_type_new_house), 1),
    SECOND(BaseLibConfig.getString(R.string.txt_share_type_second_house), 3),
    SOJOURN(BaseLibConfig.getString(R.string.txt_share_type_sojourn), 5),
    RENT(BaseLibConfig.getString(R.string.txt_share_type_rent_house), 6),
    VILLAGE(BaseLibConfig.getString(R.string.txt_share_type_village), 9),
    INFORMATION(BaseLibConfig.getString(R.string.txt_share_type_information), 22),
    FEATURES(BaseLibConfig.getString(R.string.txt_share_type_features), 23),
    EVENT(BaseLibConfig.getString(R.string.txt_share_type_event), 24),
    NET_NEW(BaseLibConfig.getString(R.string.txt_share_type_net_new_house), 2),
    NET_SECOND(BaseLibConfig.getString(R.string.txt_share_type_net_second_house), 4),
    NET_RENT(BaseLibConfig.getString(R.string.txt_share_type_net_rent_house), 7),
    AGENT_HOUSE(BaseLibConfig.getString(R.string.txt_share_type_agent_house), 8);

    private String name;
    private int value;

    MicroStoreHouseType(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    /**
     * The order here differs from declaration order (SOJOURN comes before SECOND). The NET_ types
     * and AGENT_HOUSE are never included, and ALL is put first only when isFirst is true.
     */
    public static List<MicroStoreHouseType> getTypeBeanList(boolean isFirst) {
        List<MicroStoreHouseType> microStoreHouseTypeList = new ArrayList<>();
        if (isFirst) {
            microStoreHouseTypeList.add(MicroStoreHouseType.ALL);
        }
        microStoreHouseTypeList.add(MicroStoreHouseType.NEW);
        microStoreHouseTypeList.add(MicroStoreHouseType.SOJOURN);
        microStoreHouseTypeList.add(MicroStoreHouseType.SECOND);
        microStoreHouseTypeList.add(MicroStoreHouseType.RENT);
        microStoreHouseTypeList.add(MicroStoreHouseType.VILLAGE);
        microStoreHouseTypeList.add(MicroStoreHouseType.INFORMATION);
        microStoreHouseTypeList.add(MicroStoreHouseType.FEATURES);
        microStoreHouseTypeList.add(MicroStoreHouseType.EVENT);
        return microStoreHouseTypeList;
    }

    /**
     * Linear scan over all constants; an unknown code falls back to ALL, so 23 gives FEATURES
     * while 99 gives ALL, the same as passing 0.
     */
    public static MicroStoreHouseType getWithValue(int value) {
        MicroStoreHouseType[] enumArr = MicroStoreHouseType.values();
        for (MicroStoreHouseType type : enumArr) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return MicroStoreHouseType.ALL;
    }

    /**
     * True only for the codes 22, 23 and 24.
     */
    public static boolean isArticle(int value) {
        if (value == MicroStoreHouseType.INFORMATION.getValue() || value == MicroStoreHouseType.FEATURES.getValue() || value == MicroStoreHouseType.EVENT.getValue()) {
            return true;
        }

        return false;
    }

    /**
     * True for every code except 0 and the three article codes, so for a known code other than 0
     * exactly one of isArticle and isHouse holds.
     */
    public static boolean isHouse(int value) {
        if (value == MicroStoreHouseType.NEW.getValue() || value == MicroStoreHouseType.SECOND.getValue() ||
                value == MicroStoreHouseType.SOJOURN.getValue() || value == MicroStoreHouseType.RENT.getValue() ||
                value == MicroStoreHouseType.VILLAGE.getValue() || value == MicroStoreHouseType.NET_NEW.getValue() ||
                value == MicroStoreHouseType.NET_SECOND.getValue() || value == MicroStoreHouseType.NET_RENT.getValue() ||
                value == MicroStoreHouseType.AGENT_HOUSE.getValue()) {
            return true;
        }

        return false;
    }

    public static SpannableString getTagString(Context context, ShareType shareType, String content) {
        // With no share type the content comes back without the two leading spaces and without a
        // tag.
        if (shareType == null) {
            return new SpannableString(content);
        }

        // The first space is covered by the tag image, and the second leaves a gap before the
        // text.
        SpannableString spannableString = new SpannableString("  " + content);
        View view = View.inflate(context, R.layout.tag_home_front, null);
        final TextView textTag = (TextView) view.findViewById(R.id.tag);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(AbScreenUtil.dip2px(2.0F));
        // Color.parseColor throws IllegalArgumentException when the label colour string cannot be
        // parsed.
        int backColor = Color.parseColor(shareType.getShareTypeLabelBgColor());
        drawable.setColor(backColor);
        textTag.setBackground(drawable);
        textTag.setText(shareType.getShareTypeLabel());

        // Measuring with UNSPECIFIED lets the tag take its natural size, and layout gives it
        // bounds so the drawing cache has an area to draw.
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        // If no drawing cache can be made, the spaced text is returned without an image.
        if (bitmap == null) {
            return spannableString;
        }
        Drawable mDrawable = new BitmapDrawable(bitmap);
        // The bounds match the laid-out view, so the image keeps the tag's pixel size.
        mDrawable.setBounds(0, 0, view.getWidth(), view.getHeight());
        int start = 0;
        int end = start + 1;
        ImageSpan imageSpan = new ImageSpan(mDrawable, ImageSpan.ALIGN_BASELINE);
        // The span covers only index 0, the first of the two spaces.
        spannableString.setSpan(imageSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

}
