/*
 * A touch marker drawn on a Canvas: a filled circle of radius r in its color, plus a white gap and
 * an outer colored halo when active. A circleId of 0 or more marks a player circle, which carries
 * its id plus one as white text. A negative id marks the start button, which always draws in the
 * ringed form. Drawing reuses the caller's Paint and leaves its color changed.
 */
package com.elriro.ui.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class Circle {
    private float x;
    private float y;
    /**
     * Radius in pixels. The rings add 20 and 40 to it.
     */
    private int r;
    private int circleId;
    private int pointId;
    private int color;
    /**
     * Player circles start without the rings.
     */
    private boolean active = false;

    public Circle(float x, float y, int r, int circleId, int pointId, int color) {
        this.x = x;
        this.y = y;
        this.r = r;
        this.circleId = circleId;
        this.pointId = pointId;
        this.color = color;
    }

    public void drawSelf(Canvas canvas, Paint paint){
        // circleId alone picks the style, so callers use -1 for the start button.
        if(circleId >= 0){
            drawCircleIdText(canvas, paint);
        } else {
            drawStartCircle(canvas, paint);
        }

    }

    private void drawCircleIdText(Canvas canvas, Paint paint){

        if(active){
            paint.setColor(color);
            // Order matters here. The outer disc at r+40 is covered by white at r+20, and the main
            // disc at r is drawn last. For r = 150 this leaves a 20 px white gap and a 20 px
            // colored halo out to 190.
            canvas.drawCircle(x, y, r + 40, paint);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(x, y, r + 20, paint);
        }
        paint.setColor(color);
        canvas.drawCircle(x, y, r, paint);
        // A separate Paint for text keeps the size and alignment off the shared paint.
        Paint textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(100);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // top is negative and bottom positive. With top -100 and bottom 20 the baseline is y + 50
        // - 10 = y + 40.
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // vertically center the number on the circle's center
        float baseline = (y - (fontMetrics.top /2) - fontMetrics.bottom /2);
        // Ids start at 0, so circle 0 is labelled 1.
        canvas.drawText(circleId + 1 + "", x, baseline, textPaint);


    }

    private void drawStartCircle(Canvas canvas, Paint paint){
        paint.setColor(color);
        // Same three layers as an active player circle, but with no text.
        canvas.drawCircle(x, y, r + 40, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(x, y, r + 20, paint);
        paint.setColor(color);
        canvas.drawCircle(x, y, r, paint);
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public int getR() {
        return r;
    }

    public void setR(int r) {
        this.r = r;
    }

    public int getCircleId() {
        return circleId;
    }

    public void setCircleId(int circleId) {
        this.circleId = circleId;
    }

    public int getPointId() {
        return pointId;
    }

    public void setPointId(int pointId) {
        this.pointId = pointId;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
