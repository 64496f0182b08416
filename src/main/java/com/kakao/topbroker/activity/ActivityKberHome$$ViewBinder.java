/*
 * Binds the seven views of the home screen's layout into fields of an ActivityKberHome and clears
 * them in unbind. The field names differ from the descriptions given to the finder; for example,
 * rl_back fills backLayout but is described as 'rlBack'. Any error the finder raises therefore
 * names rlBack, rbUnreceive and the like, not the real fields.
 */
package com.kakao.topbroker.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kakao.topbroker.R;

public class ActivityKberHome$$ViewBinder<T extends ActivityKberHome> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack'");
        target.backLayout = finder.castView(view, R.id.rl_back, "field 'rlBack'");
        view = finder.findRequiredView(source, R.id.rb_unreceive, "field 'rbUnreceive'");
        target.unreceivedRadio = finder.castView(view, R.id.rb_unreceive, "field 'rbUnreceive'");
        view = finder.findRequiredView(source, R.id.rb_received, "field 'rbReceived'");
        target.receivedRadio = finder.castView(view, R.id.rb_received, "field 'rbReceived'");
        view = finder.findRequiredView(source, R.id.rg_status, "field 'rgStatus'");
        target.statusGroup = finder.castView(view, R.id.rg_status, "field 'rgStatus'");
        view = finder.findRequiredView(source, R.id.title_line, "field 'titleLine'");
        target.titleLine = finder.castView(view, R.id.title_line, "field 'titleLine'");
        view = finder.findRequiredView(source, R.id.rl_head, "field 'rlHead'");
        target.headLayout = finder.castView(view, R.id.rl_head, "field 'rlHead'");
        view = finder.findRequiredView(source, R.id.fl_content, "field 'flContent'");
        target.contentFrame = finder.castView(view, R.id.fl_content, "field 'flContent'");
    }

    /**
     * Nulls the same seven fields that bind sets, so the target holds no views after this call.
     */
    @Override public void unbind(T target) {
        target.backLayout = null;
        target.unreceivedRadio = null;
        target.receivedRadio = null;
        target.statusGroup = null;
        target.titleLine = null;
        target.headLayout = null;
        target.contentFrame = null;
    }
}
