/*
 * Binds topic records into recycler rows that show the full-size home image and a formatted title,
 * with a right divider that appears only on the final row.
 */
package com.kakao.club.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.support.httpconfigue.baseapimanage.hostlist.AppProfile;
import com.kakao.club.util.StringUtil;
import com.kakao.club.vo.topic.PostTopicRecordVO;
import com.kakao.topbroker.R;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.util.List;

public class HotTopicAdapter extends CommonRecyclerviewAdapter<PostTopicRecordVO> {
    public HotTopicAdapter(Context context, int layoutResId, List<PostTopicRecordVO> datas) {
        super(context, layoutResId, datas);
    }

    /**
     * The position is compared with getDatas().size() - 1, so with 5 topics only position 4 shows
     * right_divider.
     */
    protected void bindTopic(final ViewRecycleHolder holder, final PostTopicRecordVO item, final int position) {
        // A missing homeImage or a null imageUrl becomes an empty string, so Glide always gets a
        // load call, with xg_default as placeholder and error image.
        String url = item.homeImage != null ? StringUtil.nullToEmpty(item.homeImage.imageUrl) : "";
        Glide.with(AppProfile.getAppContext())
                .load(url)
                .asBitmap()
                .error(R.drawable.xg_default)
                .placeholder(R.drawable.xg_default)
                .fitCenter()
                .into((ImageView) holder.getView(R.id.iv_topic));
        ((TextView) holder.getView(R.id.tv_topic)).setText(mContext.getString(R.string.topic_name_format, item.title));
        // the divider is only shown after the last item
        holder.getView(R.id.right_divider).setVisibility(position != getDatas().size() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, PostTopicRecordVO item, int position) {
        // Overrides the base adapter's binding method and only delegates to bindTopic.
        bindTopic(holder, item, position);
    }
}
