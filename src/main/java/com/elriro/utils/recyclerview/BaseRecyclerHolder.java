/*
 * Holder for BaseRecyclerAdapter rows, adding nothing beyond its constructor.
 */
package com.elriro.utils.recyclerview;

import android.view.View;

public class BaseRecyclerHolder extends ViewHolder {

    public BaseRecyclerHolder(View itemView) {
        super(itemView);
    }
}
