package com.elriro.ui.widget;

import android.content.Context;
import android.widget.ImageView;

import com.blankj.utilcode.util.ConvertUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class MySimplePagerTitleView extends ImageView implements IPagerTitleView {

    private int mNormalImageResource;
    private int mSelectedImageResource;

    public MySimplePagerTitleView(Context context) {
        super(context);
        int padding = ConvertUtils.dp2px(10);
        setPadding(padding, 0, padding, 0);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setImageResource(mSelectedImageResource);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setImageResource(mNormalImageResource);
    }

    public void setmNormalImageResource(int mNormalImageResource) {
        this.mNormalImageResource = mNormalImageResource;
    }

    public void setmSelectedImageResource(int mSelectedImageResource) {
        this.mSelectedImageResource = mSelectedImageResource;
    }

    public void setAllImageResource(int resId) {
        mNormalImageResource = resId;
        mSelectedImageResource = resId;
        setImageResource(resId);
    }
}
