/*
 * Shows one picture with an optional description as a banner page, and opens a full-screen viewer
 * at that picture's index on tap. Built with a SecondHouseDetail, picture paths are joined to its
 * image server URL and the viewer shows the detail's picture list; built with a list, paths are
 * used as given and that list is what the viewer shows. createView stores the context that
 * showPicViewer later casts to an Activity.
 */
package com.kakao.topbroker.support.viewholder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.support.utils.AbImageDisplay;
import com.common.support.utils.AbUrlUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.common.banner.holder.Holder;
import com.kakao.second.bean.PicUrlAndDescObj;
import com.kakao.second.bean.SecondHouseDetail;
import com.kakao.second.house.ActivityImageWithDescription;
import com.kakao.topbroker.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SencondHouseHolderView implements Holder<PicUrlAndDescObj> {
    /**
     * Null when built from a list; when set, every picture path is joined to its image server URL.
     */
    private SecondHouseDetail houseDetail;
    /**
     * Null when built from a house detail; then the viewer takes the detail's picture list
     * instead.
     */
    List<PicUrlAndDescObj> picList;
    private ImageView picView;
    private TextView descView;
    private Context context;

    public SencondHouseHolderView(SecondHouseDetail houseDetail) {
        this.houseDetail = houseDetail;
    }

    public SencondHouseHolderView(List<PicUrlAndDescObj> picList) {
        this.picList = picList;
    }

    @Override
    public View createView(Context context) {
        this.context = context;
        View inflate = LayoutInflater.from(context).inflate(R.layout.assistant_item_house_pic, null);
        picView = (ImageView) inflate.findViewById(R.id.img_pic);
        descView = (TextView) inflate.findViewById(R.id.tv_desc);
        return inflate;
    }

    @Override
    public void bindData(Context context, final int position, final PicUrlAndDescObj data) {
        // With a house detail the path is relative and is joined to the image server URL;
        // otherwise it is loaded as given.
        if (houseDetail != null)
            AbImageDisplay.displayImage(AbUrlUtils.joinUrl(houseDetail.getImgServerUrl(), data.getPicUrl()), picView);
        else AbImageDisplay.displayImage(data.getPicUrl(), picView);
        // An empty description hides the text view, so a reused page does not keep an earlier
        // caption.
        if (TextUtils.isEmpty(data.getPicDescription()))
            descView.setVisibility(View.GONE);
        else {
            descView.setVisibility(View.VISIBLE);
            descView.setText(data.getPicDescription());
        }
        picView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Built from a detail, picList is null, so the detail's list is used if it has
                // one; otherwise picList is passed on, which opens nothing when it is null.
                if (picList == null && houseDetail != null && houseDetail.getPicUrlAndDescObjList() != null)
                    showPicViewer(houseDetail.getPicUrlAndDescObjList(), position);
                else
                    showPicViewer(picList, position);
            }
        });
    }

    /**
     * currentIndex is the position to open at. titles maps each index to its description. A null list
     * opens nothing, and context must be an Activity for the launch cast.
     */
    public void showPicViewer(List<PicUrlAndDescObj> picList, int currentIndex) {
        ArrayList<String> picArrayList = new ArrayList<String>();
        Map<Integer, String> titles = new HashMap<>();
        if (picList != null) {
            for (int i = 0; i < picList.size(); i++) {
                // The same prefix rule as bindData applies, so the viewer loads the same URLs the
                // page showed.
                if (houseDetail == null)
                    picArrayList.add(picList.get(i).getPicUrl());
                else
                    picArrayList.add(AbUrlUtils.joinUrl(houseDetail.getImgServerUrl(), picList.get(i).getPicUrl()));
                titles.put(i, picList.get(i).getPicDescription());
            }
            ActivityImageWithDescription.launch((Activity) context, false, currentIndex, picArrayList, titles);
        }
    }
}
