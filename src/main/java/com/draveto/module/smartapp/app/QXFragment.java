/*
 * An abstract fragment base for the app module that adds nothing to BaseFragment.
 */
package com.draveto.module.smartapp.app;

import com.draveto.module.smartapp.base.BaseFragment;

public abstract class QXFragment extends BaseFragment {
}
