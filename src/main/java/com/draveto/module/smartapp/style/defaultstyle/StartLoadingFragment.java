/*
 * Fragment that only shows a fixed loading layout and has no behavior of its own.
 */
package com.draveto.module.smartapp.style.defaultstyle;

import androidx.fragment.app.Fragment;

public class StartLoadingFragment extends Fragment {

    public StartLoadingFragment() {
        super(R.layout.smartapp_defaultstyle_fragment_start_loading);
    }
}
