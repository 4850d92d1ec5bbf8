/*
 * An abstract activity base for the app module that adds nothing to BaseActivity.
 */
package com.draveto.module.smartapp.app;

import com.draveto.module.smartapp.base.BaseActivity;

public abstract class QXActivity extends BaseActivity {
}
