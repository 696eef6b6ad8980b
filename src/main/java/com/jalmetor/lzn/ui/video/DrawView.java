/*
 * Provides a touch-driven annotation layer over one of two video areas. A single finger either
 * pans the video rectangle or draws a line, rectangle, circle, arrowed curve, angle measurement,
 * relative height or timer label, and a pinch resizes the rectangle. Live shapes are held in
 * mPath, path2 and path3 and painted by onDraw. When a stroke ends, drawToSave renders them into a
 * bitmap that is added to mContainer, and a DrawModel is recorded in the shared DrawFactory
 * layerArray. Undo and redo move the last DrawModel between layerArray and redoArray, and
 * checkCannotDo reports the resulting button states through the callback. showRect1, showRect2 and
 * the callback are read during touches without null checks, so they must be set before input
 * arrives.
 */
package com.jalmetor.lzn.ui.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalmetor.lzn.R;
import com.jalmetor.lzn.bean.DataBean;
import com.jalmetor.lzn.bean.DrawType;
import com.jalmetor.lzn.common.DateCommon;
import com.jalmetor.lzn.inter.DrawViewCallBack;
import com.jalmetor.lzn.util.DataManager;
import com.jalmetor.lzn.util.DrawFactory;
import com.jalmetor.lzn.util.LogUtils;
import com.jalmetor.lzn.util.Utils;

import java.util.Locale;

/**
 * 画笔控件
 */
public class DrawView extends FrameLayout implements
        ScaleGestureDetector.OnScaleGestureListener, DrawFactory.ControlCallback {
    /**
     * Kept for resource lookups, orientation checks and dp conversions made during touch handling.
     */
    private Context context;
    private Paint mPaint;
    /**
     * Primary live path: the whole line, rectangle, circle or curve, the first arm of an angle, or
     * the vertical segment of a height measurement.
     */
    private Path mPath;
    /**
     * Anchor of the current gesture in view coordinates. While panning or drawing a curve it is
     * moved to each new sample, so it holds the previous touch rather than the gesture's origin.
     */
    private Point startPoint;
    private DrawViewCallBack callBack;
    private ScaleGestureDetector mScaleGestureDetector;
    /**
     * Focus point of the first scale event of a pinch, used only to pick which rectangle gets
     * resized.
     */
    private Point center = new Point();
    /**
     * Converts between view pixels and a timer label's stored base point: basePoint = (touch -
     * showRect origin) / scale and margin = basePoint * scale. It is not reassigned in this class.
     */
    private double scale = 2.0;
    /**
     * RelativeLayout from view_draw, positioned by margins over showRect. It holds the saved
     * drawing bitmaps and timer labels, so moving it moves every committed annotation together.
     */
    private RelativeLayout mContainer;
    /**
     * Current on-screen area of mContainer. Saved bitmaps take its size, and live paths are
     * shifted by its origin when saved.
     */
    private Rect showRect;
    /**
     * Display rectangle of the first video, held by reference. Panning and pinching change it in
     * place and report it back through callBack.
     */
    private Rect showRect1;
    private Rect showRect2;
    private boolean isSingle = true;
    private boolean isFirst = true;
    /**
     * Set once a pinch starts, so that ACTION_MOVE neither draws nor pans and onScale keeps the
     * same scaleRect. Only ACTION_DOWN and ACTION_UP clear it.
     */
    private boolean isScale = false;
    /**
     * Height-to-width ratio of scaleRect, captured at the start of a pinch so the height follows
     * the width in proportion.
     */
    private float tempScale = 2.0f;
    /**
     * Pinch width limits set by setShowRect1 and setShowRect2: six times the initial width at
     * most, and sixty percent of it at least.
     */
    private int max_with1 = 0;
    private int max_with2 = 0;
    private int min_with1 = 0;
    private int min_with2 = 0;
    /**
     * Points to showRect1 or showRect2 itself, so resizing writes straight into that rectangle.
     */
    private Rect scaleRect;
    /**
     * Second live shape: the arrowhead of a curve, the second arm of an angle, or the base line of
     * a height measurement.
     */
    private Paint paint2;
    private Path path2;
    /**
     * Third live shape: the arc of an angle or the top tick of a height measurement.
     */
    private Paint paint3;
    private Path path3;
    private Paint textPaint;
    /**
     * Angle tool progress: 0 means no arm yet, 1 means the first arm has been drawn, and 2 means
     * the second arm is being dragged from the same vertex.
     */
    private int step;
    /**
     * Far end of the first angle arm, copied when that arm is drawn.
     */
    private Point firstEndPoint;
    /**
     * Label drawn beside an angle or height: the angle in whole degrees, or the height ratio.
     */
    private String showText;
    /**
     * Label position in view coordinates. drawToSave subtracts showRect's origin from it.
     */
    private int textX;
    private int textY;
    /**
     * Set to -1 when the first arm is drawn. On the first move of the second arm it becomes 0 if
     * that arm lies less than 180 degrees past the first in the direction of increasing angle, and
     * 1 otherwise. It then stays fixed for that drag, so the measured side does not flip
     * mid-gesture.
     */
    private int angleNum;
    /**
     * Pixel length of the first committed height measurement, used as the unit for later ones. It
     * stays 0 until a height is released.
     */
    private float oneHeight;

    /**
     * This constructor and the three-argument one only store the context. They inflate nothing and
     * create no paints, so only a view built through the two-argument path gets its container,
     * paints and gesture detector.
     */
    public DrawView(Context context) {
        super(context);
        this.context=context;
    }

    public DrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
    }

    /**
     * Used for XML inflation. It chains to the three-argument constructor, then inflates view_draw
     * into this frame and creates the scale detector, the three stroke paints and the text paint,
     * all starting in select_yellow.
     */
    public DrawView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        LogUtils.d("DrawView:");
        this.context=context;
        LayoutInflater.from(context).inflate(R.layout.view_draw, this);
        // FrameLayout skips onDraw by default. Without this call, the live shape would not appear
        // while dragging.
        this.setWillNotDraw(false);
        // This view is its own listener, so onTouchEvent feeding the detector leads to onScale
        // calls.
        mScaleGestureDetector = new ScaleGestureDetector(context, this);//创建按压值实例
        mContainer = (RelativeLayout) findViewById(R.id.container);
        startPoint = new Point();
        mPaint = new Paint();
        mPath = new Path();
        mPaint.setColor(context.getResources().getColor(R.color.select_yellow));
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Style.STROKE);
        // Outline strokes are 4 px wide. paint2's style is switched per gesture on ACTION_DOWN.
        mPaint.setStrokeWidth(4);

        paint2 = new Paint();
        path2 = new Path();
        paint2.setColor(context.getResources().getColor(R.color.select_yellow));
        paint2.setAntiAlias(true);
        paint2.setStyle(Style.STROKE);
        paint2.setStrokeWidth(4);

        paint3 = new Paint();
        path3 = new Path();
        paint3.setColor(context.getResources().getColor(R.color.select_yellow));
        paint3.setAntiAlias(true);
        paint3.setStyle(Style.STROKE);
        paint3.setStrokeWidth(4);

        textPaint = new Paint();
        textPaint.setColor(context.getResources().getColor(R.color.select_yellow));
        textPaint.setAntiAlias(true);
        // Labels use 50 px text, and the fixed offsets in the angle placement are sized around
        // that.
        textPaint.setTextSize(50);
        textPaint.setStyle(Style.FILL_AND_STROKE);

    }

    public void setSingle(boolean single) {
        LogUtils.d("setSingle:" + single);
        this.isSingle = single;
    }

    /**
     * Besides selecting which models this view owns, this registers the view as the first or
     * second control callback in the shared DrawFactory.
     */
    public void setFirst(boolean first) {
        isFirst = first;
        if (isFirst)
            DrawFactory.getInstance().setControlCallback1(this);
        else
            DrawFactory.getInstance().setControlCallback2(this);
    }

    public void setCallBack(DrawViewCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Moves and sizes mContainer to the rectangle through its margins. mContainer is only created
     * by the inflating constructor, hence the null check.
     */
    public void setShowRect(Rect showRect) {
        this.showRect = showRect;
        if (mContainer != null) {
            LayoutParams layoutParams = (LayoutParams) mContainer.getLayoutParams();
            layoutParams.leftMargin = showRect.left;
            layoutParams.topMargin = showRect.top;
            layoutParams.width = showRect.width();
            layoutParams.height = showRect.height();
            mContainer.setLayoutParams(layoutParams);
        }
    }

    /**
     * The rectangle is kept by reference and later changed in place. Example: a width of 300 gives
     * max_with1 = 300 + 1500 = 1800 and min_with1 = (int)(300 - 120) = 180.
     */
    public void setShowRect1(Rect showRect1) {
        this.showRect1 = showRect1;
        max_with1 = showRect1.width() + this.showRect1.width() * 5;
        min_with1 = (int) (this.showRect1.width() - this.showRect1.width() * 0.4);//缩放之前、之后的最小尺寸
    }

    /**
     * Same rule for the second video. A width of 500 gives max_with2 = 3000 and min_with2 = 300.
     */
    public void setShowRect2(Rect showRect2) {
        this.showRect2 = showRect2;
        max_with2 = showRect2.width() + this.showRect2.width() * 5;
        min_with2 = (int) (this.showRect2.width() - this.showRect2.width() * 0.4);
    }

    /**
     * Picks the colour from DrawFactory's colorNum modulo 3: 1 is green, 2 is red, and anything
     * else is yellow. For example, 4 gives green and 6 gives yellow. Only the four live paints
     * change, so bitmaps already saved keep their colours.
     */
    public void changeColorNum() {
        int colorNum = DrawFactory.getInstance().colorNum;
        LogUtils.d("setColorNum:" + colorNum);
        int colorId;
        switch (colorNum % 3) {
            case 1://green
                colorId = R.color.select_green;
                break;
            case 2://red
                colorId = R.color.select_red;
                break;
            default://黄色
                colorId = R.color.select_yellow;
                break;
        }
        mPaint.setColor(getContext().getResources().getColor(colorId));
        paint2.setColor(getContext().getResources().getColor(colorId));
        paint3.setColor(getContext().getResources().getColor(colorId));
        textPaint.setColor(getContext().getResources().getColor(colorId));
    }

    //计算点point1从角度为angle方向，移动distance长度的直线方向的另一个端点坐标
    private Point calculatePointFromPoint(Point point1, double angle, double distance) {
        // Angle is in radians and, with screen y pointing down, +PI/2 points downward. Coordinates
        // are truncated to int. Example: from (100,100) with angle 0 and distance 15 the result is
        // (115,100); with PI/2 it is (100,115).
        LogUtils.d("calculatePointFromPoint:point.x:" + point1.x + ",angle:" + angle + ",distance:" + distance + ",Math.cos:" + Math.cos(angle) * distance + ",point.y：" + point1.y);
        return new Point((int) (point1.x + Math.cos(angle) * distance), (int) (point1.y + Math.sin(angle) * distance));
    }

    /**
     * 更新计时
     */
    public void update2Time(int currentMs) {
        // Refreshes this view's timer labels that follow the second player (showSecond true),
        // showing the distance of currentMs from each label's start ms. Example: currentMs 1500
        // and model.ms 3750 give -2250, shown with a leading minus as 2 seconds and 250 ms.
        String positiveOrNegative = "-";
        for (DrawModel model : DrawFactory.getInstance().layerArray) {
            if (model.isFirst != isFirst) {
                continue;
            }
            // The sign is set in both branches, so one label's sign never carries over to the
            // next.
            if (model.timeView != null && model.showSecond) {
                int time = currentMs - model.ms;
                LogUtils.d("update1Time_____" + currentMs + "_" + model.ms);
                if (time < 0) {
                    time = 0 - time;
                    positiveOrNegative = "-";
                } else {
                    positiveOrNegative = "";
                }
                long milliSecond = time % 1000;
                int second = time / 1000;
                String t = DateCommon.getLabel(second, milliSecond);
                String tm = positiveOrNegative + t;
                model.timeView.setText(tm);
            }
        }
    }

    /**
     * 更新计时
     */
    public void update1Time(int currentMs) {
        // Counterpart for labels that follow the first player (showSecond false). Example:
        // currentMs 5300 and model.ms 2000 give 3 seconds and 300 ms with no sign.
        String positiveOrNegative = "-";
        for (DrawModel model : DrawFactory.getInstance().layerArray) {
            if (model.isFirst != isFirst) {
                continue;
            }
            if (model.timeView != null && !model.showSecond) {
                int time = currentMs - model.ms;
                LogUtils.d("update1Time_____" + currentMs + "_" + model.ms);
                if (time < 0) {
                    time = 0 - time;
                    positiveOrNegative = "-";
                } else {
                    positiveOrNegative = "";
                }
                long milliSecond = time % 1000;
                int second = time / 1000;
                String t = DateCommon.getLabel(second, milliSecond);
                String tm = positiveOrNegative + t;
                model.timeView.setText(tm);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // If no rectangle has been given yet, a fallback anchored at the view's origin is built so
        // the offsets below have something to work from.
        if (showRect == null) {
            showRect = new Rect();
            showRect.left = 0;
            showRect.top = 0;
            showRect.right = getWidth();
            showRect.bottom = getWidth();
        }
        // Every event goes to the scale detector first, so a pinch reaches onScale whatever the
        // tool.
        mScaleGestureDetector.onTouchEvent(event);
        int pointCount = event.getPointerCount();
        LogUtils.d("onTouchEvent:pointCount:" + pointCount);
        // Two pointers are left to the pinch and reported unhandled. Three or more fall through to
        // the final branch, which consumes the event without doing anything.
        if (pointCount == 2) {
            return false;
        } else if (pointCount == 1) {
            float currX = event.getX();
            float currY = event.getY();
            LogUtils.d("onTouchEvent:currX:" + currX + "currY:" + currY);
            Point point = new Point((int) currX, (int) currY);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    LogUtils.d("ACTION_DOWN");
                    // A fresh touch ends any earlier pinch, so moves can draw or pan again.
                    isScale = false;
                    // The curve arrowhead is a filled triangle. Every other use of paint2 is an
                    // outline.
                    if (DrawFactory.getInstance().drawType == DrawType.DrawTypeCurve) {
                        paint2.setStyle(Style.FILL);
                    } else {
                        paint2.setStyle(Style.STROKE);
                    }

                    // On the second touch of the angle tool, only the step changes. startPoint is
                    // left at the first arm's start, so the second arm shares that vertex. Any
                    // other touch restarts the angle from nothing.
                    if (DrawFactory.getInstance().drawType == DrawType.DrawTypeAngle) {
                        if (step == 1) {  //画第二条直线，结束第一条直线。
                            step = 2;
                            return true;
                        } else {
                            step = 0;
                        }
                    }
                    //获取开始位置
                    startPoint.x = (int) event.getX();
                    startPoint.y = (int) event.getY();
                    LogUtils.d("++++++++++++++++++++++++++++++++++++++" + startPoint.x + "," + startPoint.y + "++++++++++++++++++++++++++++++++++");
                    // Every tool starts its path at the touch point. Only the curve tool keeps
                    // appending to it on later moves.
                    mPath.reset();
                    mPath.moveTo(startPoint.x, startPoint.y);
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    LogUtils.d("ACTION_POINTER_DOWN");
                    break;
                case MotionEvent.ACTION_MOVE: //鼠标移动中
                    LogUtils.d("ACTION_MOVE:" + DrawFactory.getInstance().drawType);
                    if (!isScale) {
                        switch (DrawFactory.getInstance().drawType) {
                            // With no drawing tool selected, a drag pans the video rectangle and
                            // the container together.
                            case DrawTypeNo:
                                // In double play, the drag must begin strictly inside this view's
                                // own video rectangle, otherwise the move is ignored.
                                if (DataManager.getInstance().isDoublePlay()) {
                                    boolean isHor = !Utils.isPortrait(context);
                                    int maxContainerWidth = isHor ? Utils.getInitWidthHor(context) : Utils.getInitWidth();
                                    int containerWidth;
                                    if (isHor)
                                        containerWidth = maxContainerWidth / 2;
                                    else
                                        containerWidth = maxContainerWidth;
                                    int maxContainerHeight = isHor ? Utils.getInitHeightHor(context) : Utils.getInitHeight(context);
                                    int containerHeight;
                                    if (isHor)
                                        containerHeight = maxContainerHeight;
                                    else
                                        containerHeight = maxContainerHeight / 2;
                                    Rect inRect;
                                    if (isFirst && startPoint.x > showRect1.left && startPoint.x < showRect1.right && startPoint.y > showRect1.top && startPoint.y < showRect1.bottom)
                                        inRect = showRect1;
                                    else if (!isFirst && startPoint.x > showRect2.left && startPoint.x < showRect2.right && startPoint.y > showRect2.top && startPoint.y < showRect2.bottom)
                                        inRect = showRect2;
                                    else
                                        break;
                                    int rectWidth = inRect.width();
                                    int rectHeight = inRect.height();
                                    int normalContainerWidth = showRect.width();
                                    int normalCanvasHeight = showRect.height();
                                    int toX = 0;
                                    int toY = 0;
                                    // Only the movement since the previous sample is applied, then
                                    // the anchor advances. Example: anchor (100,200) and a move to
                                    // (110,195) give toX 10 and toY -5, so the rectangle shifts
                                    // right 10 and up 5 while keeping its size.
                                    toX = (int) event.getX() - startPoint.x;
                                    toY = (int) event.getY() - startPoint.y;
                                    startPoint.x = (int) event.getX();
                                    startPoint.y = (int) event.getY();
                                    inRect.left += toX;
                                    inRect.top += toY;
                                    inRect.right = inRect.left + rectWidth;
                                    inRect.bottom = inRect.top + rectHeight;
                                    showRect.left += toX;
                                    showRect.top += toY;
                                    showRect.right = showRect.left + normalContainerWidth;
                                    showRect.bottom = showRect.top + normalCanvasHeight;
                                    // The caller learns the new video rectangle, and the container
                                    // margins below follow showRect so saved annotations stay over
                                    // the video.
                                    if (isFirst)
                                        callBack.refreshRect1(inRect);
                                    else
                                        callBack.refreshRect2(inRect);
                                    LayoutParams layoutParams = (LayoutParams) mContainer.getLayoutParams();
                                    layoutParams.leftMargin = showRect.left;
                                    layoutParams.topMargin = showRect.top;
                                    layoutParams.width = normalContainerWidth;
                                    layoutParams.height = normalCanvasHeight;
                                    mContainer.setLayoutParams(layoutParams);
                                    LogUtils.d(inRect.top + "----------------------------------------:" + inRect.left + "," + inRect.right + "-------------------------------" + inRect.bottom);
                                } else {
                                    // In single play, panning needs a data model for this view's
                                    // slot. The moved rectangle is showRect1 when the first model
                                    // exists, otherwise showRect2.
                                    if (!DataManager.getInstance().isSinglePlay()) {
                                        break;
                                    }
                                    if ((isFirst && DataManager.getInstance().dataModel1 == null) || (!isFirst && DataManager.getInstance().dataModel2 == null)) {
                                        break;
                                    }
                                    Rect inRect = null;
                                    if (DataManager.getInstance().dataModel1 == null) {
                                        inRect = showRect2;
                                    } else {
                                        inRect = showRect1;
                                    }
                                    int rectWidth = inRect.width();
                                    int rectHeight = inRect.height();
                                    int normalContainerWidth = showRect.width();
                                    int normalCanvasHeight = showRect.height();
                                    int toX = 0;
                                    int toY = 0;
                                    toX = (int) event.getX() - startPoint.x;
                                    toY = (int) event.getY() - startPoint.y;
                                    startPoint.x = (int) event.getX();
                                    startPoint.y = (int) event.getY();
                                    inRect.left += toX;
                                    inRect.top += toY;
                                    inRect.right = inRect.left + rectWidth;
                                    inRect.bottom = inRect.top + rectHeight;
                                    // Here showRect is copied from the moved rectangle rather than
                                    // shifted by the delta, so the two match exactly after the
                                    // move.
                                    showRect.left = inRect.left;
                                    showRect.top = inRect.top;
                                    showRect.right = inRect.right;
                                    showRect.bottom = inRect.bottom;
                                    if (DataManager.getInstance().dataModel1 != null)
                                        callBack.refreshRect1(inRect);
                                    else
                                        callBack.refreshRect2(inRect);
                                    LayoutParams layoutParams = (LayoutParams) mContainer.getLayoutParams();
                                    layoutParams.leftMargin = showRect.left;
                                    layoutParams.topMargin = showRect.top;
                                    layoutParams.width = normalContainerWidth;
                                    layoutParams.height = normalCanvasHeight;
                                    mContainer.setLayoutParams(layoutParams);
                                    LogUtils.d(inRect.top + "----------------------------------------:" + inRect.left + "," + inRect.right + "-------------------------------" + inRect.bottom);
                                }
                                break;
                            // The path is rebuilt on every move, so only the segment from the
                            // anchor to the current finger shows.
                            case DrawTypeLine:
                                mPath.reset();
                                mPath.moveTo(startPoint.x, startPoint.y);
                                mPath.lineTo(currX, currY);
                                invalidate();
                                break;
                            case DrawTypeRect:
                                mPath.reset();
                                // min and max normalise the corners for any drag direction.
                                // Example: anchor (200,50) and finger (100,150) give the rectangle
                                // (100,50)-(200,150).
                                mPath.addRect(Math.min(startPoint.x, currX), Math.min(startPoint.y, currY), Math.max(startPoint.x, currX), Math.max(startPoint.y, currY), Path.Direction.CW);
                                invalidate();
                                break;
                            case DrawTypeRound:
                                mPath.reset();
                                // The drag segment is the diameter: the centre is its midpoint and
                                // the radius is half its length. Example: (0,0) to (60,80) gives
                                // length 100, radius 50 and centre (30,40).
                                double r = Math.sqrt((startPoint.x - currX) * (startPoint.x - currX) + (startPoint.y - currY) * (startPoint.y - currY)) / 2;
                                mPath.addCircle((startPoint.x + currX) / 2f, (startPoint.y + currY) / 2f, (float) r, Path.Direction.CW);
                                invalidate();
                                break;
                            case DrawTypeCurve:
                                // The curve keeps growing, while path2 is rebuilt each move so
                                // exactly one arrowhead sits at the newest point, aimed along the
                                // latest segment.
                                mPath.lineTo(currX, currY);
                                Point lastPoint = startPoint;
                                path2.reset();

                                //填充实心三角形曲线箭头
                                double cornerAngle = Math.atan2(point.y - lastPoint.y, point.x - lastPoint.x);//求出此线段和X轴平行线之间的夹角

                                // 箭头的两边点的坐标，划两条直线
                                Point corner1 = calculatePointFromPoint(point, cornerAngle + Math.PI / 2, 15);
                                // 箭头端点
                                path2.moveTo(point.x, point.y);
                                // The triangle runs from the tip point to 15 px perpendicular on
                                // one side, 15 px ahead along the direction, and 15 px on the
                                // other side. Example: heading along +x at (100,100), the corners
                                // are (100,115), (115,100) and (100,85).
                                path2.lineTo(corner1.x, corner1.y);
                                Point corner2 = calculatePointFromPoint(point, cornerAngle, 15);
                                path2.lineTo(corner2.x, corner2.y);
                                Point corner3 = calculatePointFromPoint(point, cornerAngle - Math.PI / 2, 15);
                                path2.lineTo(corner3.x, corner3.y);
                                path2.close();
                                // The current point becomes the anchor, so the next arrowhead
                                // follows the newest segment. This replaces the Point object
                                // itself, and later gestures write into the new object.
                                startPoint = point;
                                invalidate();
                                break;
                            case DrawTypeAngle:
                                // Step 2 drags the second arm out of the vertex. Any other step
                                // draws the first arm.
                                if (step == 2) {
                                    path2.reset();
                                    path2.moveTo(startPoint.x, startPoint.y);
                                    path2.lineTo(point.x, point.y);
                                    // Each arm's slope angle is turned into a direction in degrees
                                    // measured clockwise on screen from +x. Example: an arm to dx
                                    // -50, dy 50 gives atan(-1) = -45, and since it points down
                                    // and left, 180 is added to make 135.
                                    double k1f = (double) Math.atan((double) (point.y - startPoint.y) / (point.x - startPoint.x));
                                    double k2f = (double) Math.atan((double) (firstEndPoint.y - startPoint.y) / (firstEndPoint.x - startPoint.x));
                                    double k1p = k1f * 180 / Math.PI;
                                    double k2p = k2f * 180 / Math.PI;
                                    if (point.y > startPoint.y) {
                                        if (point.x <= startPoint.x) {
                                            k1p += 180;
                                        }
                                    } else {
                                        if (point.x > startPoint.x)
                                            k1p += 360;
                                        else
                                            k1p += 180;
                                    }
                                    if (firstEndPoint.y > startPoint.y) {
                                        if (firstEndPoint.x <= startPoint.x) {
                                            k2p += 180;
                                        }
                                    } else {
                                        if (firstEndPoint.x > startPoint.x)
                                            k2p += 360;
                                        else
                                            k2p += 180;
                                    }
                                    if (angleNum == -1) {
                                        // The direction is chosen once per drag. Example: second
                                        // arm at 135 and first at 45 give 90, under 180, so
                                        // angleNum becomes 0.
                                        double tem = k1p - k2p;
                                        if (tem < 0)
                                            tem += 360;
                                        if (tem < 180) {
                                            angleNum = 0;
                                        } else {
                                            angleNum = 1;
                                        }
                                    }
                                    // The angle is the sweep from the first arm to the second in
                                    // the chosen direction, wrapped by 360. Example: k1p 30, k2p
                                    // 300 and angleNum 0 lower k2p to -60, giving 90.
                                    double angle = 0;
                                    if (angleNum != 0) {
                                        if (k1p > k2p)
                                            k1p = k1p - 360;
                                        angle = k2p - k1p;
                                    } else {
                                        if (k2p > k1p)
                                            k2p = k2p - 360;
                                        angle = k1p - k2p;
                                    }
                                    path3.reset();
                                    // The arc has radius 100 around the vertex and starts at the
                                    // second arm. Example: k1p 135 and k2p 45 give start 135 and
                                    // sweep -90.
                                    if (angleNum == 0) {//逆时针
                                        path3.addArc(startPoint.x - 100, startPoint.y - 100, startPoint.x + 100, startPoint.y + 100, (float) k1p, (float) (k2p - k1p));
                                    } else {
                                        path3.addArc(startPoint.x - 100, startPoint.y - 100, startPoint.x + 100, startPoint.y + 100, (float) k2p, (float) (k1p - k2p));
                                    }

                                    // Only the whole-degree part is shown, so 90.7 becomes 90.
                                    showText = String.format("%d", (int) angle);
                                    // len is the horizontal offset that puts the label anchor 60
                                    // px from the vertex along the second arm. Example: slope 0
                                    // gives 60, and slope 1 gives about 42.4.
                                    float prek = point.x - startPoint.x == 0 ? 0 : (point.y - startPoint.y) / (point.x - startPoint.x);
                                    float len = 60 / (float) Math.sqrt(prek * prek + 1);
                                    // position, from 1 to 8, picks the side of the second arm for
                                    // the label, based on where the arm points relative to the
                                    // vertex and whether the angle exceeds 180. Arms pointing left
                                    // reuse the right-hand codes mirrored. When the finger sits on
                                    // the vertex, position stays 0 and the label keeps its
                                    // previous place.
                                    int position = 0;
                                    if (point.x > startPoint.x) {
                                        if (point.y > startPoint.y) {
                                            if (angle > 180) {
                                                position = 1;
                                            } else {
                                                position = 2;
                                            }
                                        } else if (point.y == startPoint.y) {
                                            if (angle > 180) {
                                                position = 3;
                                            } else {
                                                position = 4;
                                            }
                                        } else {
                                            if (angle > 180) {
                                                position = 5;
                                            } else {
                                                position = 6;
                                            }
                                        }
                                    } else if (point.x == startPoint.x) {
                                        if (point.y > startPoint.y) {
                                            if (angle > 180) {
                                                position = 7;
                                            } else {
                                                position = 8;
                                            }
                                        } else if (point.y < startPoint.y) {
                                            if (angle > 180) {
                                                position = 8;
                                            } else {
                                                position = 7;
                                            }
                                        }
                                    } else {
                                        if (point.y <= startPoint.y) {
                                            if (point.y == startPoint.y) {
                                                if (angle > 180) {
                                                    position = 4;
                                                } else {
                                                    position = 3;
                                                }
                                            } else {
                                                if (angle > 180) {
                                                    position = 2;
                                                } else {
                                                    position = 1;
                                                }
                                            }
                                        } else {
                                            if (angle > 180) {
                                                position = 6;
                                            } else {
                                                position = 5;
                                            }
                                        }
                                    }
                                    // With angleNum 0 the arc sweeps the other way, so each pair
                                    // is swapped (1 with 2, 3 with 4, 5 with 6, 7 with 8) to keep
                                    // the label inside the measured angle.
                                    if (angleNum == 0) {
                                        switch (position) {
                                            case 1:
                                                position = 2;
                                                break;
                                            case 2:
                                                position = 1;
                                                break;
                                            case 3:
                                                position = 4;
                                                break;
                                            case 4:
                                                position = 3;
                                                break;
                                            case 5:
                                                position = 6;
                                                break;
                                            case 6:
                                                position = 5;
                                                break;
                                            case 7:
                                                position = 8;
                                                break;
                                            case 8:
                                                position = 7;
                                                break;
                                        }
                                    }

                                    // Anchor point along the second arm. Example: vertex (100,100)
                                    // and finger (150,150) give len about 42.4, so the anchor is
                                    // about (142.4,142.4).
                                    float textX1 = startPoint.x + len;
                                    if (point.x < startPoint.x)
                                        textX1 = startPoint.x - len;
                                    float textY1 = startPoint.y;
                                    if (point.x != startPoint.x)
                                        if (point.x < startPoint.x)
                                            textY1 = startPoint.y - len * (point.y - startPoint.y) / (point.x - startPoint.x);
                                        else
                                            textY1 = startPoint.y + len * (point.y - startPoint.y) / (point.x - startPoint.x);
                                    // Per-position nudges (65 px left, and 30 or 15 px up) move
                                    // the 50 px text off the arm line.
                                    switch (position) {
                                        case 1:
                                            textX = (int) (textX1 - 65);
                                            textY = (int) textY1;
                                            break;
                                        case 2:
                                            textX = (int) textX1;
                                            textY = (int) (textY1 - 30);
                                            break;
                                        case 3:
                                            textX = (int) textX1;
                                            textY = (int) textY1;
                                            break;
                                        case 4:
                                            textX = (int) textX1;
                                            textY = (int) (textY1 - 30);
                                            break;
                                        case 5:
                                            textX = (int) textX1;
                                            textY = (int) textY1;
                                            break;
                                        case 6:
                                            textX = (int) (textX1 - 65);
                                            textY = (int) (textY1 - 30);
                                            break;
                                        case 7:
                                            textX = (int) (textX1 - 65);
                                            textY = (int) (textY1 - 15);
                                            break;
                                        case 8:
                                            textX = (int) (textX1);
                                            textY = (int) (textY1 - 15);
                                            break;
                                    }

                                } else {
                                    // The first arm follows the finger until release. angleNum is
                                    // reset so the coming second arm picks its direction afresh.
                                    step = 1;
                                    mPath.reset();
                                    mPath.moveTo(startPoint.x, startPoint.y);
                                    mPath.lineTo(point.x, point.y);
                                    firstEndPoint = new Point(point.x, point.y);
                                    angleNum = -1;
                                }
                                invalidate();
                                break;
                            case DrawTypeHeight:
                                // The height tool draws a vertical line at the finger's x from the
                                // start height to the finger's y. The base line is centred on that
                                // x: 60 px wide when the finger is within 30 px horizontally,
                                // otherwise stretched from the start to its mirror. Example: start
                                // (100,500) and finger (180,300) give a base from 100 to 260 at y
                                // 500.
                                mPath.reset();
                                mPath.moveTo(point.x, startPoint.y);
                                mPath.lineTo(point.x, point.y);


                                path2.reset();
                                if (Math.abs(point.x - startPoint.x) < 30) {
                                    path2.moveTo(point.x - 30, startPoint.y);
                                    path2.lineTo(point.x + 30, startPoint.y);
                                } else {
                                    path2.moveTo(startPoint.x, startPoint.y);
                                    if (startPoint.x > point.x) {
                                        path2.lineTo(startPoint.x - 2 * (startPoint.x - point.x), startPoint.y);
                                    } else {
                                        path2.lineTo(startPoint.x + 2 * (point.x - startPoint.x), startPoint.y);
                                    }
                                }


                                // A 60 px tick marks the top of the measured height.
                                path3.reset();
                                path3.moveTo(point.x - 30, point.y);
                                path3.lineTo(point.x + 30, point.y);

                                // Before any height has been saved, the label reads 1. Afterwards
                                // it is the pixel height divided by that unit to one decimal; for
                                // example, 300 over a unit of 200 gives 1.5.
                                if (oneHeight <= 0) {
                                    showText = "1";
                                } else {
                                    showText = String.format("%.1f", (float) Math.abs(startPoint.y - point.y) / oneHeight);
                                }
                                textX = point.x;
                                // The label sits at the finger's x, halfway up the vertical line.
                                textY = (point.y + startPoint.y) / 2;
                                invalidate();
                                break;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP: //鼠标放开
                    LogUtils.d("ACTION_UP");
                    // On release, the live shape is committed according to the tool in use.
                    isScale = false;
                    switch (DrawFactory.getInstance().drawType) {
                        case DrawTypeNo:
                            break;
                        case DrawTypeRect:
                        // These tools need only mPath in the saved bitmap.
                        case DrawTypeLine:
                        case DrawTypeRound:
                            drawToSave(false, false);
                            break;
                        case DrawTypeCurve:
                            drawToSave(true, false);
                            break;
                        case DrawTypeAngle:
                            // The angle is only saved once its second arm exists. Releasing after
                            // the first arm leaves step at 1, so the next touch starts the second
                            // arm.
                            if (step > 1) {
                                drawToSave(true, true);
                            }
                            break;
                        case DrawTypeHeight:
                            // The height paths are rebuilt from the release point so the saved
                            // image matches the final finger position.
                            mPath.reset();
                            mPath.moveTo(point.x, startPoint.y);
                            mPath.lineTo(point.x, point.y);


                            path2.reset();
                            if (Math.abs(point.x - startPoint.x) < 30) {
                                path2.moveTo(point.x - 30, startPoint.y);
                                path2.lineTo(point.x + 30, startPoint.y);
                            } else {
                                path2.moveTo(startPoint.x, startPoint.y);
                                if (startPoint.x > point.x) {
                                    path2.lineTo(startPoint.x - 2 * (startPoint.x - point.x), startPoint.y);
                                } else {
                                    path2.lineTo(startPoint.x + 2 * (point.x - startPoint.x), startPoint.y);
                                }
                            }


                            path3.reset();
                            path3.moveTo(point.x - 30, point.y);
                            path3.lineTo(point.x + 30, point.y);

                            // The first released height defines the unit and is labelled 1.
                            // Example: release at 200 px sets oneHeight to 200, and a later 300 px
                            // height reads 1.5. A zero-length first drag leaves the unit at 0.
                            if (oneHeight <= 0) {
                                showText = "1";
                                oneHeight = Math.abs(startPoint.y - point.y);
                            } else {
                                showText = String.format("%.1f", (float) Math.abs(startPoint.y - point.y) / oneHeight);
                            }
                            textX = point.x;
                            textY = (point.y + startPoint.y) / 2;

                            drawToSave(true, true);
                            break;
                        case DrawTypeTime:
                            // At most six timer labels may exist. The count covers every model in
                            // layerArray, including the other view's.
                            int timeNum = 0;
                            for (DrawModel model : DrawFactory.getInstance().layerArray) {
                                if (model.timeView != null) {
                                    timeNum++;
                                }
                            }
                            if (timeNum < 6) {
                                DrawModel model = new DrawModel();
                                model.basePoint = new Point();
                                // The base point is stored relative to showRect's origin in scale
                                // units, and the margins multiply it back. Example: currX 260,
                                // left 20 and scale 2 give basePoint.x 120 and leftMargin 240.
                                model.basePoint.x = (int) ((currX - showRect.left) / scale);
                                model.basePoint.y = (int) ((currY - showRect.top) / scale);
                                TimeView view = new TimeView(getContext());
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                                params.width = Utils.dpToPxInt(context, 120);
                                params.height = Utils.dpToPxInt(context, 32);
                                params.leftMargin = (int) (model.basePoint.x * scale);
                                params.topMargin = (int) (model.basePoint.y * scale);
                                mContainer.addView(view, params);

                                DataBean dataBean1 = DataManager.getInstance().dataModel1;
                                DataBean dataBean2 = DataManager.getInstance().dataModel2;
                                // The player to time: with both loaded, the right half (landscape)
                                // or bottom half (portrait) means the second player; with only one
                                // loaded, that one. With neither loaded, the model's own default
                                // is kept.
                                if (dataBean1 != null) {
                                    if (dataBean2 != null) {
                                        if (getWidth() > getHeight()) {
                                            model.showSecond = (currX > getWidth() / 2);
                                        } else {
                                            model.showSecond = (currY > getHeight() / 2);
                                        }
                                    } else {
                                        model.showSecond = false;
                                    }
                                } else {
                                    if (dataBean2 != null) {
                                        model.showSecond = true;
                                    }
                                }

                                // The start time is the chosen player's current time, so the label
                                // later shows time relative to this moment.
                                if (model.showSecond)
                                    model.ms = callBack.getSecondTime();
                                else
                                    model.ms = callBack.getFirstTime();

                                model.timeView = view;
                                model.isFirst = isFirst;
                                LogUtils.d("----ACTION_UP----draw" + isFirst);
                                DrawFactory.getInstance().layerArray.add(model);
                                LogUtils.d("ACTION_UP layerArray.size()" + DrawFactory.getInstance().layerArray.size());
                                // The new model makes undo available.
                                checkCannotDo();
                            }
                            break;
                    }
                    break;

            }
            return true;
        } else {
            return true;
        }
    }

    /**
     * Commits the live shapes as a bitmap the size of showRect. Paths are shifted from view
     * coordinates into container coordinates before drawing; for example, with showRect at (20,40)
     * a path point at (120,140) lands at (100,100). The paths are then reset, since the shift
     * changed them in place.
     */
    private void drawToSave(boolean needCurveArrow, boolean needHeight) {
        LogUtils.d("drawToSave:" + needCurveArrow + "-" + needHeight);
        // A negative size means no usable area, so nothing is saved.
        if (showRect.width() < 0 || showRect.height() < 0)
            return;
        Bitmap bitmap;
        bitmap = Bitmap.createBitmap(showRect.width(), showRect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        mPath.offset(-showRect.left, -showRect.top);
        canvas.drawPath(mPath, mPaint);
        if (needCurveArrow) {
            path2.offset(-showRect.left, -showRect.top);
            canvas.drawPath(path2, paint2);
        }
        if (needHeight) {
            path3.offset(-showRect.left, -showRect.top);
            canvas.drawPath(path3, paint3);
            // The label gets the same shift as the paths so it stays beside the shapes.
            canvas.drawText(showText, textX - showRect.left, textY - showRect.top, textPaint);
        }
        ImageView imageView = new ImageView(getContext());
        imageView.setImageBitmap(bitmap);
        // The image fills the container, which has the size of showRect, so the bitmap maps one
        // pixel to one pixel.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mContainer.addView(imageView, params);
        DrawModel model = new DrawModel();
        model.bitmap = bitmap;
        model.imageView = imageView;
        // Tagging the model with this view keeps undo, redo and clearing from touching the other
        // view's layers.
        model.isFirst = isFirst;
        DrawFactory.getInstance().layerArray.add(model);
        LogUtils.d("drawToSave DrawFactory.getInstance().layerArray.size()" + DrawFactory.getInstance().layerArray.size());
        checkCannotDo();
        mPath.reset();
        path2.reset();
        path3.reset();
        showText = "";
        // Resetting step makes the next angle start from its first arm.
        step = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Paints only the uncommitted shape for the current tool, in view coordinates. Committed
        // shapes live as ImageViews in mContainer and move with it.
        super.onDraw(canvas);
        switch (DrawFactory.getInstance().drawType) {
            case DrawTypeNo:
            case DrawTypeTime:
                LogUtils.d("onDraw:" + DrawFactory.getInstance().drawType);
                break;
            case DrawTypeLine:
            case DrawTypeRect:
            case DrawTypeRound:
                LogUtils.d("onDraw:" + mPath);
                canvas.drawPath(mPath, mPaint);
                break;
            case DrawTypeCurve:
                LogUtils.d("DrawTypeCurve:" + mPath + "-" + path2);
                canvas.drawPath(mPath, mPaint);
                canvas.drawPath(path2, paint2);
                break;
            case DrawTypeAngle:
                LogUtils.d("DrawTypeAngle:" + step);
                // The first arm shows from step 1. The second arm, arc and label appear only once
                // step reaches 2.
                if (step > 0) {
                    canvas.drawPath(mPath, mPaint);
                }
                if (step > 1) {
                    canvas.drawPath(path2, paint2);
                    canvas.drawPath(path3, paint3);
                    canvas.drawText(showText, textX, textY, textPaint);
                }
                break;
            case DrawTypeHeight:
                LogUtils.d("DrawTypeHeight:" + showText + "-" + textX + "-" + textY);
                canvas.drawPath(mPath, mPaint);
                canvas.drawPath(path2, paint2);
                canvas.drawPath(path3, paint3);
                canvas.drawText(showText, textX, textY, textPaint);
                break;
        }
    }

    /**
     * 重新进行一次新的绘制
     */
    @Override
    public void cleanEmpty() {
        // Drops all redo entries and removes the views of every model this view owns from the
        // container. The models themselves stay in layerArray.
        LogUtils.d("cleanEmpty:" + DrawFactory.getInstance().redoArray.size());
        DrawFactory.getInstance().redoArray.clear();
        for (DrawModel model : DrawFactory.getInstance().layerArray) {
            if (model.isFirst != isFirst) {
                continue;
            }
            if (model.imageView != null) {
                mContainer.removeView(model.imageView);
            } else {
                mContainer.removeView(model.timeView);
            }
        }
        checkCannotDo();
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // The first event of a pinch picks the rectangle whose interior holds the focus. If the
        // focus is outside, it returns without setting isScale, so later events try again.
        float f = detector.getScaleFactor();
        LogUtils.d("onScale------:" + f);
        if (!isScale) {
            center.x = (int) detector.getFocusX();
            center.y = (int) detector.getFocusY();
            LogUtils.d("onScale------:(" + center.x + "," + center.y + ")");
            if (isFirst && center.x > showRect1.left && center.x < showRect1.right && center.y > showRect1.top && center.y < showRect1.bottom) {
                scaleRect = showRect1;
            } else if (!isFirst && center.x > showRect2.left && center.x < showRect2.right && center.y > showRect2.top && center.y < showRect2.bottom) {
                scaleRect = showRect2;
            } else {
                return true;
            }
            tempScale = (float) scaleRect.height() / (float) scaleRect.width();
        }
        // Rounding to two decimals with Locale.US keeps a '.' separator that parseFloat accepts.
        // Factors between 0.995 and 1.005 round to 1.00 and cause no change.
        f = Float.parseFloat(String.format(Locale.US, "%.2f", f));
        isScale = true;
        int scaleLeft = scaleRect.left;
        int scaleRight = scaleRect.right;
        int scaleTop = scaleRect.top;
        int scaleWidth = scaleRect.width();
        // Each side moves by toX, so the width grows by twice that, and the top rises by toX times
        // the ratio. Example: a 400 x 300 rect at (0,0) with f 1.1 gives toX 40, toY 30 and new
        // width 480. That leaves left -40, right 440, top -30, bottom 330.
        int scaleWidthNew = (int) (scaleWidth * f);
        int toX = scaleWidthNew - scaleWidth;
        int toY = (int) (toX * tempScale);
        int newWidth = scaleRight - scaleLeft + toX * 2;
        // A pinch that would leave the width outside the limits is dropped, and the rectangle is
        // unchanged.
        if (newWidth > (isFirst ? max_with1 : max_with2) || newWidth < (isFirst ? min_with1 : min_with2))
            return true;
        scaleRect.left -= toX;
        scaleRect.right += toX;

        // The height is recomputed from the new width, not the old height, so the ratio holds
        // despite int rounding.
        int scaleHeightNew = (int) (scaleRect.width() * tempScale);
        scaleRect.top = scaleTop - toY;
        scaleRect.bottom = scaleRect.top + scaleHeightNew;
        if (isFirst)
            callBack.refreshRect1(scaleRect);
        else
            callBack.refreshRect2(scaleRect);
        //设置canvas
        showRect.left = scaleRect.left;
        showRect.top = scaleRect.top;
        showRect.right = scaleRect.right;
        showRect.bottom = scaleRect.bottom;
        LayoutParams layoutParams = (LayoutParams) mContainer.getLayoutParams();
        layoutParams.leftMargin = scaleRect.left;
        layoutParams.topMargin = scaleRect.top;
        layoutParams.width = scaleRect.width();
        layoutParams.height = scaleRect.height();
        mContainer.setLayoutParams(layoutParams);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        LogUtils.d("onScaleBegin:");
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        LogUtils.d("onScaleEnd:");
    }

    @Override
    public void checkCannotDo() {
        // Both flags count models from both views, since the lists are shared through DrawFactory.
        LogUtils.d("checkCannotdo:" + DrawFactory.getInstance().redoArray.size() + DrawFactory.getInstance().layerArray.size());
        boolean canRedo = DrawFactory.getInstance().redoArray.size() > 0;
        boolean canUndo = DrawFactory.getInstance().layerArray.size() > 0;
        callBack.resetCan(canUndo, canRedo);
    }

    @Override
    public void redo() {
        // Takes the most recent undone model. If it belongs to the other view, nothing happens,
        // and it stays last for that view to restore.
        LogUtils.d("redo:" + DrawFactory.getInstance().redoArray.size());
        if (DrawFactory.getInstance().redoArray.size() > 0) {
            DrawModel model = DrawFactory.getInstance().redoArray.get(DrawFactory.getInstance().redoArray.size() - 1);
            LogUtils.d("----draw redo isFirst:" + model.isFirst + "-" + isFirst);
            if (model.isFirst != isFirst) {
                return;
            }
            if (model.imageView != null) {
                // A drawing bitmap goes back at full size. A timer label returns at its stored
                // base point, as on creation.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                mContainer.addView(model.imageView, params);
            } else {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.width = Utils.dpToPxInt(context, 120);
                params.height = Utils.dpToPxInt(context, 32);
                params.leftMargin = (int) (model.basePoint.x * scale);
                params.topMargin = (int) (model.basePoint.y * scale);
                mContainer.addView(model.timeView, params);

            }
            // The model moves back to layerArray so it can be undone again.
            DrawFactory.getInstance().layerArray.add(model);
            DrawFactory.getInstance().redoArray.remove(model);
            checkCannotDo();
        }
    }

    @Override
    public void undo() {
        // Takes the newest layer. If the other view owns it, nothing happens here.
        LogUtils.d("undo:" + DrawFactory.getInstance().layerArray.size());
        if (DrawFactory.getInstance().layerArray.size() > 0) {
            DrawModel model = DrawFactory.getInstance().layerArray.get(DrawFactory.getInstance().layerArray.size() - 1);
            LogUtils.d("----draw undo isFirst:" + model.isFirst + "-" + isFirst);
            if (model.isFirst != isFirst) {
                return;
            }
            if (model.imageView != null) {
                mContainer.removeView(model.imageView);
            } else {
                mContainer.removeView(model.timeView);
            }
            // The removed model moves onto redoArray with its view and bitmap, so redo can restore
            // it unchanged.
            DrawFactory.getInstance().redoArray.add(model);
            DrawFactory.getInstance().layerArray.remove(model);
            checkCannotDo();
        }
    }
}
