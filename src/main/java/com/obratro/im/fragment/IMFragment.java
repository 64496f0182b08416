/*
 * Builds a one-to-one chat fragment. newInstance packs the account, the Chat chat type, the footer
 * flag and a new IMSessionCustomization into the arguments bundle. getActionList supplies the
 * actions the fragment offers.
 */
package com.obratro.im.fragment;

import android.os.Bundle;

import com.obratro.im.config.IMSessionCustomization;
import com.obratro.im.custom.action.AlbumAction;
import com.obratro.im.custom.action.CameraAction;
import com.obratro.im.msg.TIChatType;
import com.obratro.uikit.session.actions.BaseAction;
import com.obratro.uikit.session.fragment.MessageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * IM 聊天消息 Fragment 默认是 ‘单聊’
 */
public class IMFragment extends MessageFragment {

    public static IMFragment newInstance(String account, boolean showFoot) {
        IMFragment fragment = new IMFragment();
        Bundle args = new Bundle();
        args.putString("account", account);
        args.putSerializable("type", TIChatType.Chat);
        // The key "show_foot" carries the showFoot flag for the footer.
        args.putBoolean("show_foot", showFoot);
        args.putSerializable("customization", new IMSessionCustomization());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected List<BaseAction> getActionList() {
        // Returns a new list on each call, with album first and camera second.
        List<BaseAction> actions = new ArrayList<>();
        actions.add(new AlbumAction());
        actions.add(new CameraAction());
        return actions;
    }
}
