// Stand-in for the TT (Pangle) ad platform: its SDK and ad network are not available here,
// so, like EmptyAd, no ad is loaded, shown or rewarded and every listener is told false.
package com.draveto.module.smartad.ttad;

import com.draveto.module.smartad.EmptyAd;

public class Ttad extends EmptyAd {

    @Override
    public String getPlatformName() {
        return "ttad";
    }
}
