/*
 * Drives the guide library on plain Robolectric activities: page builds a page whose confirm
 * button either moves to the next page or removes the guide, overlay finds the GuideLayout
 * attached as the last child of the decor view, and show starts a two-page guide under one label
 * limited to a single showing. One test checks highlight geometry around a laid-out view; the
 * other walks the pages and shows that a second start under the same label draws nothing.
 */
package com.app.hubert.guide;

import android.app.Activity;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.core.GuideLayout;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightView;
import com.kakao.topbroker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The home's guide overlay: pages over the screen, a page's button moves on, shown once per label. */
@RunWith(RobolectricTestRunner.class)
public class NewbieGuideTest {

    private static GuidePage page(final int i, final boolean next, final String title) {
        // Every page highlights the same fixed circle area and is not dismissed by tapping just
        // anywhere.
        return GuidePage.create().addHighLight(new RectF(10, 10, 90, 90), HighLight.Shape.CIRCLE)
                .setEverywhereCancelable(false).setLayout(R.layout.layout_guide_home_page)
                .setOnLayoutInflatedListener((view, controller) -> {
                    ((TextView) view.findViewById(R.id.tv_title)).setText(title);
                    // With next set the button shows page i + 1, otherwise it removes the guide.
                    view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
                        if (next) {
                            controller.showPage(i + 1);
                        } else {
                            controller.remove();
                        }
                    });
                });
    }

    private static GuideLayout overlay(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View last = decor.getChildAt(decor.getChildCount() - 1);
        // Returns null when the decor's top child is not a guide, which is how the tests see it
        // gone.
        return last instanceof GuideLayout ? (GuideLayout) last : null;
    }

    private static Controller show(Activity activity) {
        Controller controller = NewbieGuide.with(activity).setLabel("HomeIndexActivity6.1.0").alwaysShow(false).setShowCounts(1)
                .addGuidePage(page(0, true, "找房")).addGuidePage(page(1, false, "微店")).show();
        // Runs whatever show left queued on the main thread before the test inspects the decor
        // view.
        ShadowLooper.idleMainLooper();
        return controller;
    }

    @Test
    public void aViewIsHighlightedWhereItLiesWithItsPadding() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        View view = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(101, 60);
        params.leftMargin = 10;
        params.topMargin = 20;
        parent.addView(view, params);
        parent.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 400, 400);

        // The last argument acts as padding: the view's box (10, 20) to (111, 80) grows by 8 each
        // way to (2, 12, 119, 88), and the radius is half the longer side in whole pixels, 101 / 2
        // = 50, plus 8 = 58.
        HighlightView highlight = new HighlightView(view, HighLight.Shape.CIRCLE, 0, 8);
        assertEquals(HighLight.Shape.CIRCLE, highlight.getShape());
        assertEquals(58f, highlight.getCircleRadius(), 0f);
        assertEquals(new RectF(2, 12, 119, 88), highlight.getHighlightRect(parent));
    }

    @Test
    public void pagesFollowEachOtherAndTheGuideShowsOncePerLabel() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Controller controller = show(home);
        assertEquals("找房", ((TextView) overlay(home).findViewById(R.id.tv_title)).getText().toString());

        overlay(home).performClick();                       // not cancelable anywhere: stays
        assertEquals("找房", ((TextView) overlay(home).findViewById(R.id.tv_title)).getText().toString());
        overlay(home).findViewById(R.id.tv_confirm).performClick();
        assertEquals("微店", ((TextView) overlay(home).findViewById(R.id.tv_title)).getText().toString());
        overlay(home).findViewById(R.id.tv_confirm).performClick();
        // The second page's button removes the guide, so the overlay is gone and the controller
        // reports not showing.
        assertNull(overlay(home));
        assertFalse(controller.isShowing());

        Activity again = Robolectric.buildActivity(Activity.class).setup().get();
        // A fresh activity with the same label has used its one showing, so no overlay appears.
        show(again);
        assertNull(overlay(again));
    }
}
