/*
 * Works as a MagicIndicator pager tab that swaps between a normal and a selected image resource
 * and draws its 1-based tab number centred over the image. The index passed to onSelected or
 * onDeselected sets the number, and setImageResource brings on the redraw that paints it.
 */
package com.elriro.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;

import com.blankj.utilcode.util.ConvertUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class MySimplePagerTitleView extends ImageView implements IPagerTitleView {

    private int mNormalImageResource;
    private int mSelectedImageResource;
    //牌的编号，画在图上
    private String mNumber = "";
    private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MySimplePagerTitleView(Context context) {
        super(context);
        // Horizontal padding only, 10 dp each side, converted to pixels once at construction.
        int padding = ConvertUtils.dp2px(10);
        setPadding(padding, 0, padding, 0);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(ConvertUtils.sp2px(14));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setFakeBoldText(true);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // The number is stored before the image is set, so the redraw that follows shows the new
        // number.
        mNumber = String.valueOf(index + 1);
        setImageResource(mSelectedImageResource);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        mNumber = String.valueOf(index + 1);
        setImageResource(mNormalImageResource);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        // Align.CENTER centres horizontally on x. The y baseline is (height - ascent - descent) /
        // 2, which centres the glyphs vertically because ascent is negative. Example: height 100,
        // ascent -30, descent 8 gives a baseline of 61.
        canvas.drawText(mNumber, getWidth() / 2f, (getHeight() - fontMetrics.ascent - fontMetrics.descent) / 2f, mTextPaint);
    }

    public void setmNormalImageResource(int mNormalImageResource) {
        this.mNormalImageResource = mNormalImageResource;
    }

    public void setmSelectedImageResource(int mSelectedImageResource) {
        this.mSelectedImageResource = mSelectedImageResource;
    }

    /**
     * Uses one image for both states and shows it at once, so selection then changes only the
     * drawn number.
     */
    public void setAllImageResource(int resId) {
        mNormalImageResource = resId;
        mSelectedImageResource = resId;
        setImageResource(resId);
    }
}
