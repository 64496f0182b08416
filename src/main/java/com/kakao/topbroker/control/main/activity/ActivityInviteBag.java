/*
 * Shows a list of reward bags passed in by start and closes when the main layout is tapped. start
 * only launches when given a context and a non-empty list. The list travels as a Serializable
 * extra and is read back in initData into the adapter.
 */
package com.kakao.topbroker.control.main.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.common.control.activity.CBaseActivity;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.InviteAwardBag;
import com.kakao.topbroker.control.main.adapter.InviteAwardBagAdapter;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;

import java.io.Serializable;
import java.util.List;

/**
 * 奖励红包弹层
 */
public class ActivityInviteBag extends CBaseActivity {

    private RecyclerView recyclerView;
    private RelativeLayout mainLayout;
    private InviteAwardBagAdapter adapter;
    private List<InviteAwardBag> bagList;

    public static void start(Context context, List<InviteAwardBag> dataList) {
        if (null != context && AbPreconditions.isNotEmpty(dataList)) {
            Intent intent = new Intent();
            intent.setClass(context, ActivityInviteBag.class);
            // The cast requires the list's runtime class to implement Serializable; otherwise it
            // throws ClassCastException.
            intent.putExtra("DataList", (Serializable) dataList);
            context.startActivity(intent);
        }
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.dialog_invite_award);
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findView(R.id.xRecyclerView);
        mainLayout = (RelativeLayout) findView(R.id.rl_main);
    }

    @Override
    protected void initData() {
        bagList = (List<InviteAwardBag>) getIntent().getSerializableExtra("DataList");
        // A missing or empty list finishes the screen.
        if (!AbPreconditions.isNotEmpty(bagList)) {
            finish();
        }

        adapter = new InviteAwardBagAdapter(this);
        new RecyclerBuild(recyclerView).setLinearLayout(true).bindAdapter(adapter, true);
        adapter.addAll(bagList);
    }

    @Override
    protected void initListener() {
        setClickListener(mainLayout, this);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // Only the main layout is registered for clicks, so a tap on it closes the screen.
        if (v.getId() == R.id.rl_main) {
            finish();
        }
    }
}
