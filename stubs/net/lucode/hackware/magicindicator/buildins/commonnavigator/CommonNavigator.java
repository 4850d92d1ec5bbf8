// A small replacement for MagicIndicator (net.lucode.hackware.magicindicator), which the registry does not serve.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

// A horizontal strip of the adapter's title views; the selected one follows the pager.
public class CommonNavigator extends HorizontalScrollView {

    private static final int SCROLL_STATE_IDLE = 0;

    private LinearLayout mTitleContainer;
    private CommonNavigatorAdapter mAdapter;
    private int mSelectedIndex;
    private int mScrollState = SCROLL_STATE_IDLE;

    private DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            initTitles();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        mTitleContainer = new LinearLayout(context);
        addView(mTitleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Unlike the library's CommonNavigator, this stub neither unregisters an earlier adapter nor
     * accepts null. A second call leaves the old adapter's observer attached, and null throws.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        mAdapter.registerDataSetObserver(mObserver);
        initTitles();
    }

    private void initTitles() {
        mTitleContainer.removeAllViews();
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View titleView = (View) mAdapter.getTitleView(getContext(), i);
            mTitleContainer.addView(titleView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        if (mSelectedIndex >= count) {
            mSelectedIndex = 0;
        }
        selectTitle(mSelectedIndex);
    }

    private void selectTitle(int index) {
        int count = mTitleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView titleView = (IPagerTitleView) mTitleContainer.getChildAt(i);
            if (i == index) {
                titleView.onSelected(i, count);
            } else {
                titleView.onDeselected(i, count);
            }
        }
    }

    // scroll position that puts the middle of title `index` in the middle of the strip
    private int centerScrollX(int index) {
        View title = mTitleContainer.getChildAt(index);
        return title.getLeft() + title.getWidth() / 2 - getWidth() / 2;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int count = mTitleContainer.getChildCount();
        if (mScrollState == SCROLL_STATE_IDLE || position < 0 || position >= count) {
            return;
        }
        int next = Math.min(position + 1, count - 1);
        int x = centerScrollX(position);
        scrollTo((int) (x + (centerScrollX(next) - x) * positionOffset), 0);
    }

    public void onPageSelected(int position) {
        mSelectedIndex = position;
        if (position >= mTitleContainer.getChildCount()) {
            return;
        }
        selectTitle(position);
        if (mScrollState == SCROLL_STATE_IDLE) {
            smoothScrollTo(centerScrollX(position), 0);
        }
    }

    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
    }
}
