/*
 * Full-window overlay for one GuidePage. It fills itself with a dim colour, cuts each highlight
 * out of that colour, and holds the page's inflated layout and relative guides above the mask. It
 * takes every touch. A tap on the background advances the Controller only when the page is
 * everywhere-cancelable, and a tap on one of the page's listed view ids always advances it.
 */
package com.app.hubert.guide.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.RelativeGuide;

/**
 * 一页指引的蒙版：半透明背景上挖出高亮区域，加上该页的布局
 */
public class GuideLayout extends FrameLayout {

    private static final int DEFAULT_BACKGROUND_COLOR = 0xb2000000;

    private GuidePage guidePage;
    private Controller controller;
    private Paint clearPaint;

    public GuideLayout(Context context, GuidePage page, Controller controller) {
        super(context);
        this.guidePage = page;
        this.controller = controller;
        // FrameLayout skips onDraw by default, so without this the mask and its holes would never
        // be drawn.
        setWillNotDraw(false);
        // Drawing into this view's own software layer lets the CLEAR paint turn mask pixels
        // transparent, so the views behind show through the holes.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // Being clickable makes every touch stop here and never reach the screen beneath, even
        // when the click itself is ignored.
        setClickable(true);
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (guidePage.isEverywhereCancelable()) {
                    GuideLayout.this.controller.showNext();
                }
            }
        });
        addCustomViews();
    }

    public GuidePage getGuidePage() {
        return guidePage;
    }

    private void addCustomViews() {
        int layoutId = guidePage.getLayoutId();
        // A layout id of 0 means no custom layout: no ids are wired and the inflated listener is
        // not called. Relative guides are still added.
        if (layoutId != 0) {
            // Inflating with this view as root but not attaching gives the root FrameLayout
            // params; the view is then added by hand.
            View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
            addView(view);
            int[] viewIds = guidePage.getViewIds();
            if (viewIds != null) {
                for (int id : viewIds) {
                    View click = view.findViewById(id);
                    if (click != null) {
                        click.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                controller.showNext();
                            }
                        });
                    }
                }
            }
            OnLayoutInflatedListener listener = guidePage.getOnLayoutInflatedListener();
            if (listener != null) {
                // Called after the click wiring, so the listener can replace those handlers or
                // drive the controller itself.
                listener.onLayoutInflated(view, controller);
            }
        }
        for (RelativeGuide relativeGuide : guidePage.getRelativeGuides()) {
            // Added after the page layout, so relative guides sit above it.
            addView(relativeGuide.inflate(this));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(DEFAULT_BACKGROUND_COLOR);
        // Highlight rects are taken relative to the parent, which is the decor view when
        // Controller shows the page, or relative to this view if it is detached.
        View parent = getParent() instanceof View ? (View) getParent() : this;
        for (HighLight highLight : guidePage.getHighlights()) {
            RectF rectF = highLight.getHighlightRect(parent);
            switch (highLight.getShape()) {
                case CIRCLE:
                    // A circle uses the rect's centre and getCircleRadius, so it can extend past
                    // the rect.
                    canvas.drawCircle(rectF.centerX(), rectF.centerY(), highLight.getCircleRadius(), clearPaint);
                    break;
                case OVAL:
                    canvas.drawOval(rectF, clearPaint);
                    break;
                case ROUND_RECTANGLE:
                    canvas.drawRoundRect(rectF, highLight.getRadius(), highLight.getRadius(), clearPaint);
                    break;
                case RECTANGLE:
                // RECTANGLE and any unlisted shape both fall back to a plain rectangle.
                default:
                    canvas.drawRect(rectF, clearPaint);
                    break;
            }
        }
    }
}
