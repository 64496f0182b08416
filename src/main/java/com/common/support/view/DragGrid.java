/*
 * A GridView whose items can be long-pressed and dragged, with the data moves done through a
 * DragAdapter. A down event records the touch point and installs a long-click listener. On a long
 * click, the item's drawing cache is turned into a bitmap shown in a separate WindowManager
 * window, and the item itself is hidden. Move events reposition that window, auto-scroll near the
 * edges and animate the items between the origin and the hovered cell; when the animation for the
 * hovered cell ends, the adapter reorders the data. On up, the window is removed and the adapter
 * is refreshed. onMeasure asks for nearly unlimited height so that every row is laid out.
 */
package com.common.support.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * @功能 可长按拖拽的GridView,必须配合DragAdapter使用。
 */

public class DragGrid extends GridView {
    private View dragView = null;                 //被拖动的用于显示的图像
    private ViewGroup dragItem = null;               //被拖动的视图(完整的Item)
    private WindowManager windowManager = null;       //窗口管理器
    private WindowManager.LayoutParams dragLayoutParams = null;        //拖动参数
    private int itemHeight;          //拖动项的高度
    private int itemWidth;           //拖动项的宽度
    private int itemCount;           //拖动项的数量

    private int lastRowCount;           //最后一行的数量
    private int rowCount;            //行数
    private int originPosition;      //拖动项起始位置
    /**
     * Set on long click; onTouchEvent runs drag handling only while this is valid and the floating
     * view exists.
     */
    public int dragPosition;        //开始拖动的位置
    private int hoverPosition;       //悬浮的位置
    private int animPosition;        //动画播放位置
    private int itemOffsetX;         //被拖动的Item相对于GridView的x偏移量
    private int itemOffsetY;         //被拖动的Item相对于GridView的y偏移量
    public int downX;               //按下时的x值
    public int downY;               //按下时的y值
    /**
     * Set together with downX and used to compute the touch offset inside the pressed item.
     */
    public int curX;                //当前触摸的x值 == downX
    public int curY;                //当前触摸的y值 == downY
    int rawOffsetX;     //被拖动的Item相对于屏幕的x偏移量
    int rawOffsetY;     //或是相对于后的y偏移量，可能和itemOffsetX, itemOffsetY的值有差别
    /**
     * Becomes true when any shift animation starts and false only when the animation toward the
     * hovered cell ends; while true, no new shift begins.
     */
    private boolean animating = false;       //动画是否在进行
    /**
     * toString of the animation moving the item in the hovered cell, compared in onAnimationEnd to
     * recognise that animation.
     */
    private String pendingAnimation;  //在进行的动画
    /**
     * The floating image is 1.2 times the item's bitmap size.
     */
    private double dragScale = 1.2;     //拖动时Item放大的倍数
    /**
     * Fallback spacings used for shift distances below Jelly Bean, where the GridView getters are
     * unavailable.
     */
    private int horizontalSpacing = 15; //水平间距
    private int verticalSpacing = 15;   //竖直间距
    private Vibrator vibrator;       //震动效果

    public DragGrid(Context context) {
        super(context);
        init(context);
    }

    /**
     * The attribute constructors call readAttributes directly; the one-argument constructor passes
     * null attributes, so the default spacings of 15 stay.
     */
    public DragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public DragGrid(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    public void init(Context context) {
        readAttributes(context, null);
    }

    public void readAttributes(Context context, AttributeSet attrs) {
        // Used for the 50 ms pulse when a drag starts.
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);    //震动
        if (attrs != null) {
            horizontalSpacing = attrs.getAttributeIntValue(android.R.attr.horizontalSpacing, 10);
            verticalSpacing = attrs.getAttributeIntValue(android.R.attr.verticalSpacing, 30);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every down event stores the touch point and installs a new long-click listener that
        // captures a copy of this event, as the framework recycles the event itself once it is
        // dispatched. The drag later uses that copy's coordinates.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) ev.getX();
            downY = (int) ev.getY();
            curX = (int) ev.getX();
            curY = (int) ev.getY();
            setDragOnLongClick(MotionEvent.obtain(ev));
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Until a long click creates the floating view, events go only to the plain GridView
        // handling at the end.
        if (dragView != null && dragPosition != INVALID_POSITION) {    //如果被拖动的视图不为空,开始处理移动事件
            super.onTouchEvent(ev);
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = (int) ev.getX();
                    curX = (int) ev.getX();
                    downY = (int) ev.getY();
                    curY = (int) ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    moveDragView(x, y, (int) ev.getRawX(), (int) ev.getRawY());     //拖动Item的效果
                    // Skipped while items are still animating, so a second shift never starts over
                    // views that are still moving.
                    if (!animating) {
                        shiftItems(x, y);      //为移动的后的Item留出位置
                    }
                    pointToPosition(x, y);
                    break;
                case MotionEvent.ACTION_UP:
                    // The floating window is removed before the adapter refresh, and parents may
                    // intercept touches again afterwards.
                    removeDragView();
                    endDrag(x, y);
                    requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    //更新拖动图像的位置
    private void moveDragView(int x, int y, int rawX, int rawY) {
        if (dragView != null) {
            // Alpha is reapplied on every move; the window is placed so the finger keeps its grip
            // point, e.g. rawX 500 with itemOffsetX 30 puts the window at x 470.
            dragLayoutParams.alpha = (float) 0.6;      //设置拖动项的透明度
            dragLayoutParams.x = rawX - itemOffsetX;   //计算Item移到后显示的的x(相对于屏幕的原点)
            dragLayoutParams.y = rawY - itemOffsetY;   //计算Item移到后显示的的y(相对于屏幕的原点)
            windowManager.updateViewLayout(dragView, dragLayoutParams);        //更新Item的位置
        }
        Log.e("dragtest", "x= " + rawX + " y= " + rawY);
        //处理当拖动时滑动的问题
        if (rawY < getTop() - 20 &&
                canScrollVertically(-1)) {
            autoScroll(-100);
        } else if (rawY > getBottom() + 20 &&
                canScrollVertically(1)) {
            autoScroll(100);
        }
    }

    private void endDrag(int x, int y) {
        // The hovered position changes only if the release point is over an item.
        int pos = pointToPosition(x, y);      //松手后获取拖动项目停放的点
        if (pos != INVALID_POSITION) {
            hoverPosition = pos;
        }
        DragAdapter adapter = ((DragAdapter) getAdapter());      //松手后从接口中移动数据
        // The dragging flag is set to true at the drop, the reverse of beginDrag's false, and the
        // data change notice makes the grid rebind its views.
        adapter.setDragging(true);
        adapter.notifyDataSetChanged();
    }


    public void setDragOnLongClick(final MotionEvent event) {
        this.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // Coordinates come from the copied down event, not from the long-click moment.
                int x = (int) event.getX();
                int y = (int) event.getY();
                originPosition = position;
                dragPosition = position;
                List<Integer> fixedChildren = ((DragAdapter) getAdapter()).getFixedPositions();
                // Fixed positions refuse to start a drag; returning false reports the long click
                // as unhandled.
                if (fixedChildren.contains(position)) return false;
                // Child index is the adapter position minus the first visible position; with first
                // visible 4 and position 6 this is child 2.
                ViewGroup itemView = (ViewGroup) getChildAt(dragPosition - getFirstVisiblePosition());      //手指按住的View
                itemHeight = itemView.getHeight();              //得到Item对象的高度
                itemWidth = itemView.getWidth();                //得到Item对象的宽度
                itemCount = getCount();
                // Row count rounds up: 10 items in 3 columns give 3 full rows, 1 left over, so 4
                // rows.
                int line = itemCount / getNumColumns();
                lastRowCount = itemCount % getNumColumns();
                if (lastRowCount != 0) rowCount = line + 1;
                else rowCount = line;
                if (dragPosition == INVALID_POSITION) {     //如果点击处不是Item则退出
                    return false;
                }
                DragAdapter adapter = (DragAdapter) getAdapter();
                adapter.onDragStart(itemView);
                // Touch offset inside the item, used to place the floating image so it does not
                // jump under the finger.
                itemOffsetX = curX - itemView.getLeft();
                itemOffsetY = curY - itemView.getTop();
                rawOffsetX = (int) (event.getRawX() - x);
                rawOffsetY = (int) (event.getRawY() - y);
                dragItem = itemView;             //选中的Item对象
                // The cache is destroyed and re-enabled so getDrawingCache renders the current
                // content; createBitmap then copies it so the image outlives the cache.
                itemView.destroyDrawingCache();  //设置缓存
                itemView.setDrawingCacheEnabled(true);
                Bitmap dragBitmap = Bitmap.createBitmap(itemView.getDrawingCache());    //生成拖动项的Bitmap对象
                vibrator.vibrate(50);            //发生震动
                createDragView(dragBitmap, (int) event.getRawX(), (int) event.getRawY());    //生成拖动项的视图对象
                beginDrag();    //初始化拖动时Item的状态
                // The original is hidden so only the floating copy is seen.
                itemView.setVisibility(View.INVISIBLE);
                animating = false;
                // Stops parent views from taking over the following move events.
                requestDisallowInterceptTouchEvent(true);
                return true;
            }
        });
    }

    //根据传入的Bitmap创建拖动的显示图像
    public void createDragView(Bitmap bitmap, int rawX, int rawY) {
        // Any earlier floating view is removed first, so at most one exists at a time.
        removeDragView();
        dragLayoutParams = new WindowManager.LayoutParams();
        dragLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        dragLayoutParams.x = rawX - itemOffsetX;
        dragLayoutParams.y = rawY - itemOffsetY;
        dragLayoutParams.width = (int) (dragScale * bitmap.getWidth());
        dragLayoutParams.height = (int) (dragScale * bitmap.getHeight());
        // The window ignores focus and touches, so events still reach the grid beneath it; it is
        // laid out in screen coordinates so raw touch values can place it directly.
        dragLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        dragLayoutParams.format = PixelFormat.TRANSLUCENT;
        dragLayoutParams.windowAnimations = 0;
        ImageView imageView = new ImageView(getContext());       //得到一个图像的对象
        imageView.setImageBitmap(bitmap);
        // Kept in a field so later moves and the release can update or remove the view.
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(imageView, dragLayoutParams);
        dragView = imageView;
    }

    //删除拖动项
    private void removeDragView() {
        if (dragView != null) {
            windowManager.removeView(dragView);
            dragView = null;
        }
    }

    //按照总高度Item全显示，重新测量GridView
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        /* 设置自定义的大小Int值>>2 是为了防止用户设置为wrap_content, 造成无限大。*/
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The shift keeps the size clear of the two top bits of a MeasureSpec, which hold the
        // mode; with AT_MOST and this size, GridView measures the full height of all rows, so the
        // grid fits inside a scrolling parent.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    //初始化拖动时Item的状态
    private void beginDrag() {
        ((DragAdapter) getAdapter()).setDragging(false);
    }

    //为Item生成横向移动xOffset、纵向移动yOffset的动画
    public Animation createMoveAnimation(float xOffset, float yOffset) {
        // Offsets are relative to the view's own size, so 1.0 moves it one item width or height;
        // fillAfter keeps it at the end position after 300 ms.
        TranslateAnimation an = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, xOffset,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, yOffset);
        an.setFillAfter(true);
        an.setDuration(300);
        return an;
    }

    //为移动的后的Item预留位置
    public void shiftItems(int x, int y) {
        int pointedPosition = pointToPosition(x, y);      //手指下的项目位置
        List<Integer> fixedChildren = ((DragAdapter) getAdapter()).getFixedPositions();
        // Hovering over a fixed position starts no shift.
        if (fixedChildren.contains(pointedPosition)) {
            return;
        }
        if (pointedPosition != INVALID_POSITION && pointedPosition != dragPosition) {
            hoverPosition = pointedPosition;
            // The shift is measured from the origin slot, which the dragged item still holds in
            // the data until reorder runs.
            if (dragPosition != originPosition) dragPosition = originPosition;
            // For example, origin 2 and hover 5 give a diff of 3, so items 3, 4 and 5 each move
            // back one cell.
            int dragDiff = hoverPosition - dragPosition;
            if (dragDiff == 0) return;
            int dragNumber = Math.abs(dragDiff);
            if (pointedPosition == dragPosition) return;
            ViewGroup dragChild = (ViewGroup) getChildAt(dragPosition - getFirstVisiblePosition());
            if (dragChild == null) return;
            dragChild.setVisibility(View.INVISIBLE);
            float xValue;
            float yValue;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {        //getHorizontalSpacing/getVerticalSpacing需要JELLY_BEAN及以上
                // One cell step in units of the item's own size, spacing included; spacing 15 and
                // width 150 give 1.1.
                xValue = (float) getHorizontalSpacing()/itemWidth + 1;
                yValue = (float) getVerticalSpacing()/itemHeight + 1;
            } else {
                xValue = (float) horizontalSpacing/itemWidth+ 1;
                yValue = (float) verticalSpacing/itemHeight + 1;
            }
            Log.d("x_vlaue", "x_vlaue = " + xValue);
            for (int d = 0; d < dragNumber; d++) {
                float xOffset = 0;
                float yOffset = 0;
                if (dragDiff > 0) {
                    animPosition = dragPosition + d + 1;
                    // Moving forward, an item at column 0 of a later row wraps to the last column
                    // of the row above; with 4 columns, drag 2 and anim 4 this gives x = 3 steps
                    // and y = −1 step, and any other item moves one cell left.
                    if ((dragPosition/getNumColumns() != animPosition/getNumColumns()) && (animPosition % getNumColumns() == 0)){
                        xOffset = xValue*(getNumColumns()-1);
                        yOffset = -yValue;
                    }else {
                        xOffset = -xValue;
                    }
                }
                if (dragDiff < 0) {
                    animPosition = dragPosition - d - 1;
                    // The backward mirror: an item in the last column of an earlier row wraps to
                    // column 0 of the row below, and any other item moves one cell right.
                    if ((dragPosition/getNumColumns() != animPosition/getNumColumns()) && ((animPosition + 1) % getNumColumns() == 0)){
                        xOffset = -xValue*(getNumColumns()-1);
                        yOffset = yValue;
                    }else {
                        xOffset = xValue;
                    }
                }
                Animation moveAnimation = createMoveAnimation(xOffset, yOffset);    //让出当前位置
                ViewGroup moveView = (ViewGroup) getChildAt(animPosition - getFirstVisiblePosition());
                moveView.startAnimation(moveAnimation);
                // Only the animation for the hovered cell is recorded, so the data is reordered
                // once per shift.
                if (animPosition == hoverPosition) pendingAnimation = moveAnimation.toString(); //记录移到悬浮位置的动画

                //动画的监听器
                moveAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        animating = true;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The other animations in the batch end without effect; after the reorder,
                        // the hovered cell becomes the new origin for the next shift.
                        if (animation.toString().equalsIgnoreCase(pendingAnimation)) {  //如果是该动画结束就重排数据
                            ((DragAdapter) getAdapter()).reorder(originPosition, hoverPosition);
                            originPosition = hoverPosition;
                            dragPosition = hoverPosition;
                            animating = false;
                        }

                    }

                });
            }

        }
    }

    //自动滚动
    public void autoScroll(int direction) {
        // Looks up a method named trackMotionScroll(int, int) through the class chain and passes
        // −direction for both arguments, so autoScroll(−100) passes 100 and 100.
        invokeMethodInHierarchy("trackMotionScroll", new Object[]{-direction, -direction}, new Class[]{int.class, int.class});
    }

    public Object invokeMethodInHierarchy(String methodName, Object[] arguments, Class[] parameters) {
        Method m = null;
        Object result = null;

        // Walks from the runtime class up toward Object and stops at the first class that declares
        // the method; each class without it prints a stack trace, and if nothing is found or the
        // call fails, null is returned.
        Class c = getClass();
        while (c != Object.class) {
            try {
                m = c.getDeclaredMethod(methodName, parameters);
                break;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            c = c.getSuperclass();
        }
        if (m != null) {
            // Allows calling a private or package-private method declared in a superclass.
            m.setAccessible(true);
            try {
                result = m.invoke(this, arguments);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
