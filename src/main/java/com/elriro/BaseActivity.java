/*
 * Concrete base screen whose finish hook does nothing extra.
 */
package com.elriro;

public class BaseActivity extends BaseActivityAbstract {

    public BaseActivity activity = this;

    @Override
    protected void onActivityFinish() {

    }
}
