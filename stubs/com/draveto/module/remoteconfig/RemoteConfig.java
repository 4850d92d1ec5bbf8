// Stand-in for the remote config client: there is no remote config server here,
// so no key has params and callers fall back to their local or default values.
package com.draveto.module.remoteconfig;

import android.content.Context;

public class RemoteConfig {

    public static String getConfigParams(Context context, String key) {
        return null;
    }
}
