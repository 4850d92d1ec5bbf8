/*
 * A touch view where up to 20 players each hold a finger on the screen. Each new finger that lands
 * clear of existing circles and the centre start button gets a numbered, colored Circle, which
 * follows that finger while it moves. When a finger that pressed the start button lifts and at
 * least two circles exist, the circle list goes to the OnStartListener and input is locked until
 * reset. onDraw rebuilds the start button at the view's centre and records the view's screen
 * position, both of which touch handling reads later. circlePointMap links pointer ids to circle
 * ids, and the entry is removed when that finger lifts, so the circle stays drawn but stops
 * following.
 */
package com.elriro.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.elriro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoronaLayout extends View {

    private String desc1 = "请每位玩家（2~20人）将手指放在屏幕上";
    private String desc2 = "然后点击下方按钮开始";
    private List<Integer> circleColors = new ArrayList<>();
    /**
     * circles and mCircles are always filled and cleared together. Drawing and id lookup use
     * circles, and the overlap test uses mCircles.
     */
    private List<Circle> circles = new ArrayList<>();
    private List<Circle> mCircles = new ArrayList<>();
    private Paint circlePaint = new Paint();
    private Circle startCircle;

    private float centerX;
    private float centerY;
    /**
     * Both radii are in pixels.
     */
    private final int startBtnRadius = 80;
    private final int circleRadius = 150;
    /**
     * Pointer id of the finger on the start button, or -1 when there is none.
     */
    private int startPoint = -1;
    /**
     * Next circle id. It only grows until reset, so colors cycle: id 12 takes color 12 % 10 = 2,
     * the third color.
     */
    private int circleId = 0;
    private Map<Integer, Integer> circlePointMap = new HashMap<>();
    private OnStartListener mStart;
    /**
     * Half the side of the square around another circle's centre that a dragged circle may not
     * enter.
     */
    private int overlap = 250;
    /**
     * Extra margin added to the radius in hit tests.
     */
    private int mOverlap = 50;
    /**
     * Cleared once a round starts and set again only by reset.
     */
    private boolean enableStart = true;

    /**
     * Filled in onDraw. location[1] is the lower bound on y in the move check.
     */
    private int[] location = new int[2];

    public CoronaLayout(Context context) {
        super(context);
        initColors(context);
    }

    public CoronaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initColors(context);
    }

    public CoronaLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initColors(context);
    }

    private void initColors(Context context) {
        circleColors.clear();
        circleColors.add(context.getResources().getColor(R.color.circle_1));
        circleColors.add(context.getResources().getColor(R.color.circle_2));
        circleColors.add(context.getResources().getColor(R.color.circle_3));
        circleColors.add(context.getResources().getColor(R.color.circle_4));
        circleColors.add(context.getResources().getColor(R.color.circle_5));
        circleColors.add(context.getResources().getColor(R.color.circle_6));
        circleColors.add(context.getResources().getColor(R.color.circle_7));
        circleColors.add(context.getResources().getColor(R.color.circle_8));
        circleColors.add(context.getResources().getColor(R.color.circle_9));
        circleColors.add(context.getResources().getColor(R.color.circle_10));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Circle circle : circles) {
            circle.drawSelf(canvas, circlePaint);
        }

        calculateCenterXY();
        // Rebuilt on every draw at the current centre, so it follows size changes. Touch hit tests
        // use this latest instance.
        startCircle = new Circle(centerX, centerY, startBtnRadius, -1, -1, getContext().getResources().getColor(R.color.color_858383));
        startCircle.drawSelf(canvas, circlePaint);
        // The instructions show only before the first finger lands.
        if (circles.size() == 0) {
            myDrawText(canvas, desc1, centerX, centerY - ConvertUtils.dp2px(150));
            myDrawText(canvas, desc2, centerX, centerY - ConvertUtils.dp2px(120));
        }
        getLocationOnScreen(location);
    }


    private void myDrawText(Canvas canvas, String text, float x, float y){
        Paint p = new Paint();
        p.setTextSize(ConvertUtils.dp2px(15));
        p.setColor(getContext().getResources().getColor(R.color.color_626262));
        p.setTextAlign(Paint.Align.CENTER);


        canvas.drawText(text, x, y, p);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        final int action = event.getAction();
        int actionCode = action & MotionEvent.ACTION_MASK;
        // The pointer index sits in the upper bits of the action. For a plain DOWN or UP it is 0.
        int index = action >> MotionEvent.ACTION_POINTER_ID_SHIFT;
        float x = event.getX(index);
        float y = event.getY(index);
        int pid = event.getPointerId(index);
        // After a start, touches are consumed but ignored until reset.
        if (!enableStart) {
            return true;
        }
        // pointer down/up events are handled like the primary down/up
        switch (actionCode >= MotionEvent.ACTION_POINTER_DOWN ? actionCode - MotionEvent.ACTION_POINTER_DOWN : actionCode) {
            // With the mapping above, ACTION_POINTER_DOWN (5) becomes ACTION_DOWN (0) and
            // ACTION_POINTER_UP (6) becomes ACTION_UP (1). MOVE (2) passes through unchanged.
            case MotionEvent.ACTION_DOWN:
                if (pointInCircle(x, y, startCircle)) {
                    startPoint = pid;
                } else if (!pointInCircle(x, y) && circles.size() < 20) {
                    Circle circle = new Circle(x, y, circleRadius, circleId, pid, circleColors.get(circleId % circleColors.size()));
                    circles.add(circle);
                    mCircles.add(circle);
                    circlePointMap.put(pid, circleId);
                    circleId++;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A move event carries every pointer, so each tracked finger is checked.
                for (int i = 0; i < event.getPointerCount(); i++) {
                    pid = event.getPointerId(i);
                    x = event.getX(i);
                    y = event.getY(i);
                    // Each condition must hold for the circle to follow. Otherwise it stays at its
                    // last spot, so a finger dragged near another circle or onto the start button
                    // leaves its circle behind.
                    if (pid != startPoint
                            && circlePointMap.containsKey(pid)
                            && !pointInOverlap(circlePointMap.get(pid), x, y)
                            && !pointInCircle(x, y, startCircle)
                            && y > location[1]
                    ) {
                        getCircle(circlePointMap.get(pid)).setX(x);
                        getCircle(circlePointMap.get(pid)).setY(y);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pid == startPoint) {
                    // A start with fewer than two circles shows a toast and forgets the start
                    // finger, so the button must be pressed again.
                    if (circles.size() < 2) {
                        ToastUtils.showShort("最少需要两个玩家");
                        startPoint = -1;
                        break;
                    }
                    enableStart = false;
                    // mStart must be set before a start. The listener receives the circles list
                    // itself.
                    mStart.onStart(circles);
                    startPoint = -1;
                } else {
                    // The circle remains drawn. A new finger on it lands inside its box, so it
                    // cannot be picked up again.
                    circlePointMap.remove(pid);
                }
                break;
        }

        invalidate();
        return true;
    }

    private void calculateCenterXY() {
        // getWidth and getHeight are ints, so this is integer division: a width of 1081 gives 540.
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
    }

    private Circle getCircle(int id) {
        for (Circle circle : circles) {
            if (circle.getCircleId() == id) {
                return circle;
            }
        }
        // null when no circle has that id. The move handling only looks up ids taken from
        // circlePointMap.
        return null;
    }

    private boolean pointInCircle(float x, float y) {
        for (Circle circle : circles) {
            if (pointInCircle(x, y, circle)) {
                return true;
            }
        }
        return false;
    }

    private boolean pointInCircle(float x, float y, Circle circle) {
        return x <= (circle.getX() + circle.getR() + mOverlap)
                && x >= (circle.getX() - circle.getR() - mOverlap)
                && y <= (circle.getY() + circle.getR() + mOverlap)
                && y >= (circle.getY() - circle.getR() - mOverlap);
    }

    /**
     * Compares only against other circles' centres with a fixed square, ignoring their radius.
     */
    private boolean pointInOverlap(int cid, float x, float y) {
        for (Circle circle : mCircles) {
            if (circle.getCircleId() != cid) {
                if (x <= (circle.getX() + overlap)
                        && x >= (circle.getX() - overlap)
                        && y <= (circle.getY() + overlap)
                        && y >= (circle.getY() - overlap)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Clears all circles and pointer links and restarts ids at 0, so numbering and colors start
     * again from the first.
     */
    public void reset() {
        enableStart = true;
        circles.clear();
        mCircles.clear();
        circleId = 0;
        circlePointMap.clear();
        invalidate();
    }

    public void setOnStartListener(OnStartListener mStart) {
        this.mStart = mStart;
    }

    public interface OnStartListener {
        void onStart(List<Circle> circles);
    }
}
