/*
 * Renders one recommendation card whose content comes entirely from the fragment arguments:
 * recommended posts when "type" is 0, hot topics otherwise. The first item is bound into a fixed
 * header layout, and any remaining items go into a list that a bottom bar expands and collapses.
 * Each expand or collapse reports the card's new total height to a StateChangeListener, if one is
 * set, so a host can resize around it. Taps on the header or on list rows log an analytics event
 * and open the post or topic detail screen.
 */
package com.kakao.club.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.support.httpconfigue.baseapimanage.hostlist.AppProfile;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.ActivityPostDetail;
import com.kakao.club.activity.ActivityTopicDetail;
import com.kakao.club.adapter.GroupRecPostAdapter;
import com.kakao.club.adapter.GroupRecTopicAdapter;
import com.kakao.club.util.FaceConversionUtil;
import com.kakao.club.util.StringUtil;
import com.kakao.club.vo.collection.MyCollectionPostRecordVO;
import com.kakao.club.vo.topic.PostTopicRecordVO;
import com.kakao.topbroker.R;
import com.kakao.topbroker.widget.MyListView;
import com.telnono.main.baseplatform.picture.utils.TextDrawable;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :群推荐
 */
@Instrumented
public class FragmentGroupRecommend extends Fragment {

    /**
     * mainLayout is set in onCreateView to the post header or the topic header, depending on
     * recommendType.
     */
    private RelativeLayout mainLayout, bottomLayout;
    private ImageView bottomIcon;
    private MyListView listView;
    /**
     * Receives height changes from the bottom bar; every call is null-guarded, so a missing
     * listener only skips the notification.
     */
    private StateChangeListener stateChangeListener;
    //type=0:推荐内容，type=1:热门话题
    private int recommendType = 1, expanded = 0;

    //推荐内容数据
    private List<MyCollectionPostRecordVO> postList = new ArrayList<>();
    //热门话题内容数据
    private List<PostTopicRecordVO> topicList = new ArrayList<>();

    /**
     * The field defaults apply only when there are no arguments. With arguments, a missing "type"
     * means 0 and missing lists become null, which the size checks below guard.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            recommendType = getArguments().getInt("type", 0);
            postList = getArguments().getParcelableArrayList("postList");
            topicList = getArguments().getParcelableArrayList("topicList");
        }
        // Inflated without a parent, so the layout's root layout parameters are not applied.
        View view = inflater.inflate(R.layout.fragment_group_recommend, null);

        listView = (MyListView) view.findViewById(R.id.listview);
        bottomIcon = (ImageView) view.findViewById(R.id.iv_bottom);
        // The bar's icon starts with the expand label, which matches expanded = 0.
        bottomIcon.setImageDrawable(createIconDrawable(getString(R.string.sys_expand)));
        bottomLayout = (RelativeLayout) view.findViewById(R.id.rl_bottom);
        if (recommendType == 0) {
            mainLayout = (RelativeLayout) view.findViewById(R.id.rl_group_recommend_post_main);
            if (postList != null && postList.size() > 0) {
                // A single item needs only the header; with more, the bar and the list are set up
                // for the items from index 1 on.
                if (postList.size() == 1) {
                    bindPostView();
                } else {
                    bindPostView();
                    setupExpandToggle();
                    // The adapter sees a sublist starting at index 1, so list row p is postList
                    // item p + 1. Example: with 3 posts the list shows items 1 and 2, and tapping
                    // row 0 opens postList.get(1).
                    listView.setAdapter(new GroupRecPostAdapter(getActivity(), postList.subList(1, postList.size())));
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        @Instrumented
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            VdsAgent.onItemClick(this, parent, view, position, id);
                            MobclickAgent.onEvent(FragmentGroupRecommend.this.getActivity(), "A_CLUB_GROUP_TJNK");
                            Intent intent = new Intent(FragmentGroupRecommend.this.getActivity(), ActivityPostDetail.class);
                            // The + 1 undoes the sublist offset that skips the header item.
                            intent.putExtra("id", postList.get(position + 1).postGid);
                            ActivityManagerUtils.getInstance().startActivity(FragmentGroupRecommend.this.getActivity(), intent);
                        }
                    });
                }
            }
        } else {
            mainLayout = (RelativeLayout) view.findViewById(R.id.rl_group_recommend_topic_main);
            if (topicList != null && topicList.size() > 0) {
                if (topicList.size() == 1) {
                    bindTopicView();
                } else {
                    bindTopicView();
                    setupExpandToggle();
                    // Same offset as the post list: row p maps to topicList item p + 1.
                    listView.setAdapter(new GroupRecTopicAdapter(getActivity(), topicList.subList(1, topicList.size())));
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        @Instrumented
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            VdsAgent.onItemClick(this, parent, view, position, id);
                            MobclickAgent.onEvent(FragmentGroupRecommend.this.getActivity(), "A_CLUB_GROUP_RMTL");
                            Intent intent = new Intent(FragmentGroupRecommend.this.getActivity(), ActivityTopicDetail.class);
                            intent.putExtra("title", topicList.get(position + 1).title);
                            // The topic's postGid travels under the "talkType" extra, together
                            // with its title.
                            intent.putExtra("talkType", topicList.get(position + 1).postGid);
                            ActivityManagerUtils.getInstance().startActivity(FragmentGroupRecommend.this.getActivity(), intent);
                        }
                    });
                }
            }
        }

        return view;
    }

    /**
     * Builds a rectangular text drawable in the theme color at 13dp, used as the bar's expand or
     * collapse label.
     */
    private TextDrawable createIconDrawable(String text) {
        return TextDrawable.builder()
                .beginConfig()
                .textColor(getActivity().getResources().getColor(R.color.global_theme_color))
                .fontSize(ScreenUtil.dpToPx(13.0F))
                .endConfig()
                .buildRect(text, -1);
    }

    private void setupExpandToggle() {
        if (recommendType == 0) {
            // This event fires when the bar is set up, in addition to the events logged on each
            // tap.
            MobclickAgent.onEvent(getActivity(), "A_CLUB_GROUP_TJNK");
        } else {
            MobclickAgent.onEvent(getActivity(), "A_CLUB_GROUP_RMTL");
        }
        bottomLayout.setVisibility(View.VISIBLE);
        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The bar stays clickable in both directions; a listener, if set, receives the new
                // height.
                if (expanded == 0) {
                    listView.setVisibility(View.VISIBLE);
                    // measure(0, 0) passes unspecified specs, so a list that has not been laid out
                    // yet still gets its full content height.
                    if (listView.getMeasuredHeight() <= 0) {
                        listView.measure(0, 0);
                    }
                    // The total is the list height, plus 35dp for the bar, plus the header's
                    // measured height.
                    int height = listView.getMeasuredHeight() + ScreenUtil.dpToPx(35.0F) + mainLayout.getMeasuredHeight();
                    if (stateChangeListener != null) {
                        // Expanding passes a null callback and collapsing passes a non-null empty
                        // StateChangeCallback, so a listener can tell the two apart.
                        stateChangeListener.onHeightChanged(height, null);
                    }
                    bottomIcon.setImageDrawable(createIconDrawable(getString(R.string.sys_collapse)));
                    expanded = 1;
                } else {
                    if (stateChangeListener != null) {
                        // Collapsing reports only the bar and header heights; the list's
                        // visibility is left as it is.
                        stateChangeListener.onHeightChanged(ScreenUtil.dpToPx(35.0F) + mainLayout.getMeasuredHeight(), new StateChangeCallback() {
                        });
                    }
                    bottomIcon.setImageDrawable(createIconDrawable(getString(R.string.sys_expand)));
                    expanded = 0;
                }
            }
        });
    }

    /**
     * Binds postList item 0 into the header; onCreateView calls this only when the list is
     * non-empty.
     */
    private void bindPostView() {
        final MyCollectionPostRecordVO post = postList.get(0);
        // Without ownerInfo, the name, company and avatar views keep their layout defaults.
        if (post.ownerInfo != null) {
            ((TextView) mainLayout.findViewById(R.id.tv_name)).setText(post.ownerInfo.getShowName());
            ((TextView) mainLayout.findViewById(R.id.tv_company)).setText("(" + post.ownerInfo.companyName + ")");
            ImageView ivAvatar = (ImageView) mainLayout.findViewById(R.id.iv_avatar);
            ImageLoaderUtils.loadAvatar(post.ownerInfo.headImageUrl, ivAvatar);
        }
        TextView tvPostContent = (TextView) mainLayout.findViewById(R.id.tv_post_content);
        // The title goes through FaceConversionUtil together with the post's @ list to build a
        // spannable.
        tvPostContent.setText(FaceConversionUtil.toFaceSpannable(getActivity(), post.title, post.atBrokerList));
        ImageView ivPostImage = (ImageView) mainLayout.findViewById(R.id.iv_post_image);
        // Only the first image's thumbnail is shown; a post without images removes the image view
        // from the layout.
        if (StringUtil.isNotEmpty(post.imageList)) {
            ivPostImage.setVisibility(View.VISIBLE);
            Glide.with(AppProfile.getAppContext()).load(post.imageList.get(0).thumbImageUrl).asBitmap().placeholder(R.drawable.de_pic).error(R.drawable.de_pic).fitCenter().into(ivPostImage);
        } else {
            ivPostImage.setVisibility(View.GONE);
        }
        // The divider under the header shows only when list rows follow it.
        mainLayout.findViewById(com.obratro.uikit.R.id.divider).setVisibility(postList.size() > 1 ? View.VISIBLE : View.GONE);
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                MobclickAgent.onEvent(FragmentGroupRecommend.this.getActivity(), "A_CLUB_GROUP_TJNK");
                Intent intent = new Intent(FragmentGroupRecommend.this.getActivity(), ActivityPostDetail.class);
                intent.putExtra("id", post.postGid);
                ActivityManagerUtils.getInstance().startActivity(FragmentGroupRecommend.this.getActivity(), intent);
            }
        });
        mainLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Topic counterpart of bindPostView; it binds topicList item 0 into the topic header.
     */
    private void bindTopicView() {
        final PostTopicRecordVO post = topicList.get(0);
        ((TextView) mainLayout.findViewById(R.id.tv_topic_title)).setText(getActivity().getString(R.string.topic_name_format, post.title));
        ((TextView) mainLayout.findViewById(R.id.tv_topic_members)).setText(getActivity().getString(R.string.people_discussing, post.postCount));
        // Without a home image, the URL stays empty; xg_default serves as both the placeholder and
        // the error image.
        String topicImageUrl = "";
        if (post.homeImage != null) {
            topicImageUrl = post.homeImage.thumbImageUrl;
        }
        ImageView ivTopic = (ImageView) mainLayout.findViewById(R.id.iv_topic);
        Glide.with(AppProfile.getAppContext()).load(topicImageUrl).dontAnimate().placeholder(R.drawable.xg_default).error(R.drawable.xg_default).fitCenter().into(ivTopic);
        mainLayout.findViewById(com.obratro.uikit.R.id.divider).setVisibility(topicList.size() > 1 ? View.VISIBLE : View.GONE);
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                MobclickAgent.onEvent(FragmentGroupRecommend.this.getActivity(), "A_CLUB_GROUP_RMTL");
                Intent intent = new Intent(FragmentGroupRecommend.this.getActivity(), ActivityTopicDetail.class);
                intent.putExtra("title", post.title);
                intent.putExtra("talkType", post.postGid);
                ActivityManagerUtils.getInstance().startActivity(FragmentGroupRecommend.this.getActivity(), intent);
            }
        });
        mainLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Marker type with no methods; in this file, only whether it is null or not carries meaning in
     * onHeightChanged.
     */
    public interface StateChangeCallback {
    }

    public interface StateChangeListener {
        /**
         * height is in pixels, since it is built from measured heights and dpToPx.
         */
        void onHeightChanged(int height, StateChangeCallback callback);
    }

    /**
     * These overrides call the superclass first, then pass the lifecycle or visibility change to
     * the GrowingIO agent.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
