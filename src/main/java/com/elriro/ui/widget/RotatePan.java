/*
 * Wheel view that draws one pie slice per string, with each label laid along the middle of its
 * slice. setStr replaces the list and redraws. onMeasure forces a square so the slices stay
 * circular.
 */
package com.elriro.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class RotatePan extends View {

    private static final int[] COLORS = {0xFFFFB74D, 0xFFFFE0B2, 0xFFFF8A65};
    private List<String> strs = new ArrayList<>();
    private Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rectF = new RectF();

    public RotatePan(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(0xFF5D4037);
        textPaint.setTextAlign(Paint.Align.RIGHT);
    }

    public void setStr(List<String> strs) {
        this.strs = strs;
        invalidate();
    }

    public List<String> getStr() {
        return strs;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the smaller side: a 400x600 measure becomes 400x400, giving a radius of 200.
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = strs.size();
        float radius = getWidth() / 2f;
        // With an empty list count is 0, sweep is infinite and the loop draws nothing.
        float sweep = 360f / count;
        rectF.set(0, 0, getWidth(), getHeight());
        for (int i = 0; i < count; i++) {
            //第i块的中线在 -90 + i * sweep 度，不转时第0块在正上方的指针下
            float middle = -90 + i * sweep;
            // Slices alternate the first two colors. When count is odd, the last slice takes the
            // third color so it never matches slice 0 beside it; 5 slices give colors 0,1,0,1,2.
            arcPaint.setColor(COLORS[count % 2 == 1 && i == count - 1 ? 2 : i % 2]);
            // The start is half a sweep before middle, so the wedge is centred on it; useCenter
            // true closes the arc through the centre.
            canvas.drawArc(rectF, middle - sweep / 2, sweep, true, arcPaint);

            String text = strs.get(i);
            // Uses the smaller of radius/7 and a size that fits the text in 0.6*radius. For radius
            // 210 and a 6-letter label this is min(30, 21) = 21.
            float textSize = Math.min(radius / 7, radius * 0.6f / text.length());
            textPaint.setTextSize(textSize);
            canvas.save();
            // Rotating about the centre turns the horizontal baseline onto the slice's middle
            // line.
            canvas.rotate(middle, radius, radius);
            // Right-aligned at 1.9*radius, the label ends just inside the rim and runs toward the
            // centre; adding textSize/3 roughly centres it on the line.
            canvas.drawText(text, radius * 1.9f, radius + textSize / 3, textPaint);
            canvas.restore();
        }
    }
}
