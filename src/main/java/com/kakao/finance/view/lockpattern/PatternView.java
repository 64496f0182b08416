/*
 * Records a lock pattern on a three-by-three grid from touch input. It keeps the chosen cells in
 * order in mPattern, and keeps a parallel boolean grid for fast membership tests and for drawing.
 * Touch handling runs down, then moves (with history samples), then up or cancel. It adds cells
 * through hit testing and fills in any skipped middle cell, and it notifies the listener at each
 * step. onDraw turns the same state into rings, dots and a path. In Animate mode it rebuilds the
 * grid from the clock on each frame and schedules another frame, so replay continues until the
 * mode changes.
 */
package com.kakao.finance.view.lockpattern;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.kakao.finance.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 3×3 手势图案输入。手指按下开始一次输入，划过的点依次连起来（两点之间正好隔着的点一并加入），
 * 抬起时回调 onPatternDetected。DisplayMode 决定连线的颜色：Correct 为成功色，Wrong 为错误色，
 * Animate 按顺序重放一遍。隐身模式下不画连线与选中的点。
 */
public class PatternView extends View {

    /**
     * 每边的点数
     */
    public static final int PATTERN_SIZE = 3;

    /**
     * Each replayed cell takes 700 ms. A cycle for n cells lasts (n+1)*700 ms, so five cells loop
     * every 4200 ms.
     */
    private static final int MILLIS_PER_CIRCLE_ANIMATING = 700;

    /**
     * 图案中的一个点
     */
    public static final class Cell {
        private final int row;
        private final int column;

        /**
         * One shared instance per grid position, built once. equals is not overridden, so
         * comparisons rely on of() returning these same objects.
         */
        private static final Cell[][] sCells = new Cell[PATTERN_SIZE][PATTERN_SIZE];

        static {
            for (int i = 0; i < PATTERN_SIZE; i++) {
                for (int j = 0; j < PATTERN_SIZE; j++) {
                    sCells[i][j] = new Cell(i, j);
                }
            }
        }

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        /**
         * Throws IllegalArgumentException for any row or column outside 0 to 2.
         */
        public static Cell of(int row, int column) {
            if (row < 0 || row >= PATTERN_SIZE || column < 0 || column >= PATTERN_SIZE) {
                throw new IllegalArgumentException("row and column must be in 0.." + (PATTERN_SIZE - 1));
            }
            return sCells[row][column];
        }

        @Override
        public String toString() {
            return "(row=" + row + ",clmn=" + column + ")";
        }
    }

    /**
     * 图案的显示方式
     */
    public enum DisplayMode {
        /**
         * 正确（也是输入中的样子）
         */
        Correct,
        /**
         * 按顺序重放
         */
        Animate,
        /**
         * 错误
         */
        Wrong
    }

    /**
     * 输入的回调
     */
    public interface OnPatternListener {
        /**
         * 开始新的输入
         */
        void onPatternStart();

        /**
         * 图案被清除
         */
        void onPatternCleared();

        /**
         * 加入了一个点
         */
        void onPatternCellAdded(List<Cell> pattern);

        /**
         * 一次输入完成（手指抬起）
         */
        void onPatternDetected(List<Cell> pattern);
    }

    private OnPatternListener mOnPatternListener;
    /**
     * Cells in the order they were joined. Capacity 9, because a cell can be added at most once.
     */
    private final ArrayList<Cell> mPattern = new ArrayList<Cell>(PATTERN_SIZE * PATTERN_SIZE);
    /**
     * True for each cell in mPattern, which gives constant-time checks for "already used". In
     * Animate mode onDraw rebuilds it to mark only the cells revealed so far.
     */
    private final boolean[][] mPatternDrawLookup = new boolean[PATTERN_SIZE][PATTERN_SIZE];

    /**
     * End of the trailing segment: the finger position while drawing, or the interpolated point
     * during replay. It stays -1 until first set.
     */
    private float mInProgressX = -1;
    private float mInProgressY = -1;
    /**
     * Taken from elapsedRealtime, so the replay timing is unaffected by wall-clock changes.
     */
    private long mAnimatingPeriodStart;

    private DisplayMode mPatternDisplayMode = DisplayMode.Correct;
    private boolean mInputEnabled = true;
    private boolean mInStealthMode = false;
    /**
     * True from a touch down until up or cancel. It gates move and up handling and the trailing
     * line.
     */
    private boolean mPatternInProgress = false;

    /**
     * Size of one grid cell inside the padding, set in onSizeChanged. It stays 0 before the first
     * layout.
     */
    private float mSquareWidth;
    private float mSquareHeight;

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mCurrentPath = new Path();

    private int mRegularColor;
    private int mErrorColor;
    private int mSuccessColor;

    public PatternView(Context context) {
        this(context, null);
    }

    public PatternView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PatternView);
        mRegularColor = a.getColor(R.styleable.PatternView_pvRegularColor,
                getResources().getColor(R.color.pattern_regularColor));
        mErrorColor = a.getColor(R.styleable.PatternView_pvErrorColor,
                getResources().getColor(R.color.pattern_errorColor));
        mSuccessColor = a.getColor(R.styleable.PatternView_pvSuccessColor,
                getResources().getColor(R.color.pattern_successColor));
        a.recycle();

        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setStrokeJoin(Paint.Join.ROUND);
        mPathPaint.setStrokeCap(Paint.Cap.ROUND);
        mPathPaint.setStrokeWidth(getResources().getDisplayMetrics().density * 3);

        setClickable(true);
    }

    public void setOnPatternListener(OnPatternListener onPatternListener) {
        mOnPatternListener = onPatternListener;
    }

    public boolean isInStealthMode() {
        return mInStealthMode;
    }

    /**
     * 隐身模式：不显示连线与选中的点
     */
    public void setInStealthMode(boolean inStealthMode) {
        mInStealthMode = inStealthMode;
        invalidate();
    }

    /**
     * 当前的图案（只读）
     */
    public List<Cell> getPattern() {
        // Returns a read-only copy, so callers cannot change the internal list and later input
        // does not change what they hold.
        return Collections.unmodifiableList(new ArrayList<Cell>(mPattern));
    }

    public DisplayMode getDisplayMode() {
        return mPatternDisplayMode;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        mPatternDisplayMode = displayMode;
        if (displayMode == DisplayMode.Animate) {
            // Replay needs at least one cell, otherwise IllegalStateException is thrown.
            if (mPattern.isEmpty()) {
                throw new IllegalStateException("you must have a pattern to animate if you want to set the display mode to animate");
            }
            // Replay starts at the first cell with the grid cleared, so onDraw reveals cells one
            // by one from time zero.
            mAnimatingPeriodStart = SystemClock.elapsedRealtime();
            Cell first = mPattern.get(0);
            mInProgressX = getCenterXForColumn(first.getColumn());
            mInProgressY = getCenterYForRow(first.getRow());
            clearPatternDrawLookup();
        }
        invalidate();
    }

    /**
     * 清除图案并回到 Correct
     */
    public void clearPattern() {
        resetPattern();
    }

    /**
     * Also returns the mode to Correct, so the next drawing is not shown in the error color.
     */
    private void resetPattern() {
        mPattern.clear();
        clearPatternDrawLookup();
        mPatternDisplayMode = DisplayMode.Correct;
        invalidate();
    }

    private void clearPatternDrawLookup() {
        for (int i = 0; i < PATTERN_SIZE; i++) {
            for (int j = 0; j < PATTERN_SIZE; j++) {
                mPatternDrawLookup[i][j] = false;
            }
        }
    }

    /**
     * 停止接受输入；正在画的图案被清除
     */
    public void disableInput() {
        mInputEnabled = false;
        // Disabling in the middle of a gesture drops the partial pattern and reports it as
        // cleared, so listeners do not wait for onPatternDetected.
        if (mPatternInProgress) {
            mPatternInProgress = false;
            resetPattern();
            notifyPatternCleared();
        }
    }

    public void enableInput() {
        mInputEnabled = true;
    }

    public boolean isInputEnabled() {
        return mInputEnabled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // With no height limit, for example inside a scrolling parent, height follows width.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            height = width;
        }
        // The smaller side is used for both dimensions, so the grid is square.
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // 300px wide with 15px padding on each side gives 90px cells, with centers at 60, 150 and
        // 240px from the left.
        mSquareWidth = (w - getPaddingLeft() - getPaddingRight()) / (float) PATTERN_SIZE;
        mSquareHeight = (h - getPaddingTop() - getPaddingBottom()) / (float) PATTERN_SIZE;
    }

    private float getCenterXForColumn(int column) {
        return getPaddingLeft() + column * mSquareWidth + mSquareWidth / 2f;
    }

    private float getCenterYForRow(int row) {
        return getPaddingTop() + row * mSquareHeight + mSquareHeight / 2f;
    }

    private float getHitRadius() {
        // A touch counts as a hit within 35% of a cell, for example 31.5px for 90px cells.
        return Math.min(mSquareWidth, mSquareHeight) * 0.35f;
    }

    /**
     * (x, y) 落在哪个点上，没有则为 null
     */
    private Cell checkForNewHit(float x, float y) {
        float radius = getHitRadius();
        for (int row = 0; row < PATTERN_SIZE; row++) {
            for (int column = 0; column < PATTERN_SIZE; column++) {
                float dx = x - getCenterXForColumn(column);
                float dy = y - getCenterYForRow(row);
                // Cells already in the pattern are skipped, so passing back over one adds nothing.
                if (dx * dx + dy * dy <= radius * radius && !mPatternDrawLookup[row][column]) {
                    return Cell.of(row, column);
                }
            }
        }
        return null;
    }

    /**
     * 找到新点时，把它与上一个点正中间还没选过的点先加入
     */
    private Cell detectAndAddHit(float x, float y) {
        Cell cell = checkForNewHit(x, y);
        if (cell == null) {
            return null;
        }
        if (!mPattern.isEmpty()) {
            Cell last = mPattern.get(mPattern.size() - 1);
            int dRow = cell.row - last.row;
            int dColumn = cell.column - last.column;
            // A move that skips exactly one cell in a line or diagonal gets its middle cell. (0,0)
            // to (2,2) adds (1,1) first. (0,0) to (1,2) has no middle cell and adds only (1,2).
            if ((Math.abs(dRow) == 2 || dRow == 0) && (Math.abs(dColumn) == 2 || dColumn == 0)) {
                int fillInRow = last.row + dRow / 2;
                int fillInColumn = last.column + dColumn / 2;
                // A middle cell that is already used is not added again, so (0,1) then (0,0) then
                // (0,2) yields three cells, not four.
                if (!mPatternDrawLookup[fillInRow][fillInColumn]) {
                    addCellToPattern(Cell.of(fillInRow, fillInColumn));
                }
            }
        }
        addCellToPattern(cell);
        return cell;
    }

    private void addCellToPattern(Cell newCell) {
        mPatternDrawLookup[newCell.getRow()][newCell.getColumn()] = true;
        mPattern.add(newCell);
        if (mOnPatternListener != null) {
            // The listener gets a snapshot, so keeping it does not expose later changes.
            mOnPatternListener.onPatternCellAdded(new ArrayList<Cell>(mPattern));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while disabled leaves the touch unconsumed and the pattern untouched.
        if (!mInputEnabled || !isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handleActionDown(event);
                return true;
            case MotionEvent.ACTION_UP:
                handleActionUp();
                return true;
            case MotionEvent.ACTION_MOVE:
                handleActionMove(event);
                return true;
            // A cancel, for example when a parent takes over the gesture, drops the partial
            // pattern and reports it as cleared.
            case MotionEvent.ACTION_CANCEL:
                if (mPatternInProgress) {
                    mPatternInProgress = false;
                    resetPattern();
                    notifyPatternCleared();
                }
                return true;
        }
        return false;
    }

    private void handleActionDown(MotionEvent event) {
        // Each touch down first wipes the previous pattern, including one shown as Wrong.
        resetPattern();
        float x = event.getX();
        float y = event.getY();
        mPatternInProgress = true;
        if (mOnPatternListener != null) {
            mOnPatternListener.onPatternStart();
        }
        if (!mInputEnabled) {
            // onPatternStart 里可能停止了输入（错误次数过多）
            mPatternInProgress = false;
            return;
        }
        // A new gesture always draws in the Correct style, even if the previous one ended as
        // Wrong.
        mPatternDisplayMode = DisplayMode.Correct;
        detectAndAddHit(x, y);
        mInProgressX = x;
        mInProgressY = y;
        invalidate();
    }

    private void handleActionMove(MotionEvent event) {
        if (!mPatternInProgress) {
            return;
        }
        // Batched intermediate samples are tested in order, so a fast swipe still picks up the
        // cells between two move events.
        for (int i = 0; i < event.getHistorySize(); i++) {
            detectAndAddHit(event.getHistoricalX(i), event.getHistoricalY(i));
        }
        detectAndAddHit(event.getX(), event.getY());
        mInProgressX = event.getX();
        mInProgressY = event.getY();
        invalidate();
    }

    private void handleActionUp() {
        if (!mPatternInProgress) {
            return;
        }
        mPatternInProgress = false;
        // A gesture that hit no cell is reported as cleared rather than detected with an empty
        // list.
        if (mPattern.isEmpty()) {
            notifyPatternCleared();
        } else if (mOnPatternListener != null) {
            mOnPatternListener.onPatternDetected(new ArrayList<Cell>(mPattern));
        }
        invalidate();
    }

    private void notifyPatternCleared() {
        if (mOnPatternListener != null) {
            mOnPatternListener.onPatternCleared();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ArrayList<Cell> pattern = mPattern;
        int count = pattern.size();
        boolean[][] drawLookup = mPatternDrawLookup;

        if (mPatternDisplayMode == DisplayMode.Animate) {
            // 按时间逐个显示已有的点，放完一轮后重来
            int oneCycle = (count + 1) * MILLIS_PER_CIRCLE_ANIMATING;
            // For 3 cells the cycle is 2800 ms. At 1750 ms into the cycle, numCircles is 2, so the
            // first two cells show. Below 700 ms none show, and from 2100 ms all three show until
            // the loop restarts.
            int spotInCycle = (int) (SystemClock.elapsedRealtime() - mAnimatingPeriodStart) % oneCycle;
            int numCircles = spotInCycle / MILLIS_PER_CIRCLE_ANIMATING;
            clearPatternDrawLookup();
            for (int i = 0; i < numCircles && i < count; i++) {
                Cell cell = pattern.get(i);
                drawLookup[cell.getRow()][cell.getColumn()] = true;
            }
            // Interpolation runs only while moving toward a next cell. In the example, percent =
            // 350/700 = 0.5, so the line ends halfway from the second cell to the third.
            if (numCircles > 0 && numCircles < count) {
                float percent = (spotInCycle % MILLIS_PER_CIRCLE_ANIMATING) / (float) MILLIS_PER_CIRCLE_ANIMATING;
                Cell current = pattern.get(numCircles - 1);
                Cell next = pattern.get(numCircles);
                float cx = getCenterXForColumn(current.column);
                float cy = getCenterYForRow(current.row);
                mInProgressX = cx + (getCenterXForColumn(next.column) - cx) * percent;
                mInProgressY = cy + (getCenterYForRow(next.row) - cy) * percent;
            }
            // Requests another frame, so replay keeps advancing for as long as the mode is
            // Animate.
            postInvalidate();
        }

        int stateColor = getCurrentColor();
        // Stealth mode hides the selection and the path, except in Wrong mode, where the error
        // stays visible.
        boolean drawPath = !mInStealthMode || mPatternDisplayMode == DisplayMode.Wrong;
        // For 90px cells: ring radius 27px, selected dot 9.45px, unselected dot 5.67px.
        float radius = Math.min(mSquareWidth, mSquareHeight) * 0.3f;
        float dotRadius = radius * 0.35f;
        float strokeWidth = getResources().getDisplayMetrics().density * 1.5f;

        // 点
        for (int row = 0; row < PATTERN_SIZE; row++) {
            for (int column = 0; column < PATTERN_SIZE; column++) {
                float cx = getCenterXForColumn(column);
                float cy = getCenterYForRow(row);
                boolean selected = drawLookup[row][column] && drawPath;
                mCirclePaint.setStyle(Paint.Style.STROKE);
                mCirclePaint.setStrokeWidth(strokeWidth);
                // Unselected rings and dots use the regular color. Selected ones take the success
                // or error color.
                mCirclePaint.setColor(selected ? stateColor : mRegularColor);
                canvas.drawCircle(cx, cy, radius, mCirclePaint);
                mCirclePaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(cx, cy, selected ? dotRadius : dotRadius * 0.6f, mCirclePaint);
            }
        }

        // 连线
        if (drawPath && count > 0) {
            mPathPaint.setColor(stateColor);
            Path currentPath = mCurrentPath;
            currentPath.rewind();
            boolean anyCircles = false;
            for (int i = 0; i < count; i++) {
                Cell cell = pattern.get(i);
                // The path stops at the first cell not marked in the grid, so during replay only
                // the revealed prefix is connected.
                if (!drawLookup[cell.row][cell.column]) {
                    break;
                }
                anyCircles = true;
                float cx = getCenterXForColumn(cell.column);
                float cy = getCenterYForRow(cell.row);
                if (i == 0) {
                    currentPath.moveTo(cx, cy);
                } else {
                    currentPath.lineTo(cx, cy);
                }
            }
            // The trailing segment is drawn only while a finger is down or a replay runs, and only
            // after at least one cell has been drawn.
            if ((mPatternInProgress || mPatternDisplayMode == DisplayMode.Animate) && anyCircles) {
                currentPath.lineTo(mInProgressX, mInProgressY);
            }
            canvas.drawPath(currentPath, mPathPaint);
        }
    }

    private int getCurrentColor() {
        // Correct and Animate both use the success color. Only Wrong switches to the error color.
        if (mPatternDisplayMode == DisplayMode.Wrong) {
            return mErrorColor;
        }
        return mSuccessColor;
    }
}
