/*
 * Hosts the spinning wheel child (R.id.rotatePan) and draws a pointer over its top edge. rotate
 * picks a target slice and animates the wheel's rotation onto it. When the animation ends,
 * getPointedIndex works back from the final angle to the slice under the pointer and passes that
 * index to the listener. stopRotate cancels a spin without reporting a result.
 */
package com.elriro.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.elriro.R;

import java.util.Random;

public class LuckPanLayout extends FrameLayout {

    private RotatePan rotatePan;
    private ObjectAnimator animator;
    private AnimationEndListener animationEndListener;
    private Random random = new Random();
    private Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path pointerPath = new Path();

    public LuckPanLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pointerPaint.setColor(0xFFF00D3D);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The wheel child is looked up only after inflation. rotate, getPointedIndex and
        // dispatchDraw all dereference it, so this view must be inflated from XML holding that id.
        rotatePan = findViewById(R.id.rotatePan);
    }

    /**
     * @param pos       停在第几项，-1为随机
     * @param delayTime 开始转动前的延迟（毫秒）
     */
    public void rotate(int pos, int delayTime) {
        // A call made while a spin is still running or waiting out its start delay is ignored, so
        // the spins never overlap.
        if (animator != null && animator.isStarted()) {
            return;
        }
        int count = rotatePan.getStr().size();
        if (pos < 0) {
            // With pos < 0, a slice is chosen uniformly from 0 to count-1. An empty list gives
            // count 0, and nextInt(0) then throws.
            pos = random.nextInt(count);
        }
        // The target is six full turns minus pos slices, plus a jitter of at most ±0.4 of a slice,
        // so it never crosses a slice edge. Example with 6 slices (sweep 60) and pos 2: to = 2160
        // - 120 + j, that is 2040 with j = 0, which is 240 mod 360.
        float sweep = 360f / count;
        //顺时针转过r度后，指针下是中线在 -90 - r 度的那一块，即第 -r / sweep 块
        float to = 360 * 6 - pos * sweep + (random.nextFloat() - 0.5f) * sweep * 0.8f;
        // The start is the current rotation reduced mod 360, so each spin begins between 0 and 360
        // and always turns forward through about six turns.
        animator = ObjectAnimator.ofFloat(rotatePan, "rotation", rotatePan.getRotation() % 360, to);
        animator.setStartDelay(delayTime);
        animator.setDuration(4000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The index is read from where the wheel actually stopped, not from pos, so the
                // jitter cannot change the reported slice.
                animationEndListener.endAnimation(getPointedIndex());
            }
        });
        animator.start();
    }

    public void stopRotate() {
        if (animator != null) {
            // Listeners are removed before cancel, because cancel would otherwise fire
            // onAnimationEnd and report a result for an interrupted spin.
            animator.removeAllListeners();
            animator.cancel();
        }
    }

    private int getPointedIndex() {
        int count = rotatePan.getStr().size();
        float sweep = 360f / count;
        // Adding 720 keeps the value positive before the final mod, and the extra half slice moves
        // slice edges onto multiples of sweep. Example: rotation 2040, sweep 60 gives (720 - 240 +
        // 30) % 360 = 150, and 150 / 60 truncates to index 2.
        float angle = (720 - rotatePan.getRotation() % 360 + sweep / 2) % 360;
        // The final % count keeps the index in range even if float rounding pushes the angle up to
        // exactly 360.
        return (int) (angle / sweep) % count;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The pointer is drawn after the children, so it stays on top of the rotating wheel.
        super.dispatchDraw(canvas);
        //转盘正上方的指针
        float centerX = rotatePan.getLeft() + rotatePan.getWidth() / 2f;
        float top = rotatePan.getTop();
        // The triangle's base is one twelfth of the wheel's width, and its tip lies 3*half below
        // the top edge. Example: a width of 600 gives half = 25, a 50 px base, and a tip 75 px
        // down.
        float half = rotatePan.getWidth() / 24f;
        pointerPath.reset();
        pointerPath.moveTo(centerX - half, top);
        pointerPath.lineTo(centerX + half, top);
        pointerPath.lineTo(centerX, top + half * 3);
        pointerPath.close();
        canvas.drawPath(pointerPath, pointerPaint);
    }

    public void setAnimationEndListener(AnimationEndListener listener) {
        animationEndListener = listener;
    }

    public interface AnimationEndListener {
        void endAnimation(int position);
    }
}
