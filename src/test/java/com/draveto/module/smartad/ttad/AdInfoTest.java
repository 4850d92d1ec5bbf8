/*
 * Checks how AdInfo parses the ad position config from relaxed JSON, with unquoted keys and single
 * quotes.
 */
package com.draveto.module.smartad.ttad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ad-position config (its info classes are package-private, hence this package). */
@RunWith(RobolectricTestRunner.class)
public class AdInfoTest {

    @Test
    public void parsesPositionsDefaultsAndSkipsDisabledEntries() {
        // The positions cover banner, popup, reward and splash lists. b3 and s1 are switched off
        // with enable: false, while r1 is switched on with enable: true.
        AdInfo info = new AdInfo("{appId: '5001', downloadNeedConfirm: false,"
                + " bannerList: [{codeId: 'b1'}, {codeId: 'b2', position: 'ad_banner_homepage', width: 600, height: 90},"
                + " {codeId: 'b3', position: 'ad_banner_dialog', enable: false}],"
                + " popupList: [{codeId: 'p1'}, {codeId: 'p2', position: 'popup_video'}],"
                + " rewardList: [{codeId: 'r1', position: 'ad_reward_add_items', enable: true}],"
                + " splashList: [{codeId: 's1', enable: false}]}");

        assertEquals("5001", info.appId);
        assertFalse(info.downloadNeedConfirm);
        // b1 has no position, so it is stored under banner_default and takes the default size of
        // 300 by 150.
        assertEquals(300, info.getBannerInfo("banner_default").width);
        assertEquals(150, info.getBannerInfo("banner_default").height);
        assertEquals("b2", info.getBannerInfo("ad_banner_homepage").codeId);
        assertEquals(90, info.getBannerInfo("ad_banner_homepage").height);
        // A disabled entry is left out entirely, so its position looks up as null, as with s1 at
        // splash_default below.
        assertNull(info.getBannerInfo("ad_banner_dialog"));
        assertEquals(AdInfo.PopupInfo.TYPE_DEFAULT, info.getPopupInfo("popup_default").type);
        // The popup_video position gives the video type, while p1 without a position falls to
        // popup_default with the default type.
        assertEquals(AdInfo.PopupInfo.TYPE_VIDEO, info.getPopupInfo("popup_video").type);
        assertEquals("r1", info.getRewardInfo("ad_reward_add_items").codeId);
        assertNull(info.getSplashInfo("splash_default"));
        // A config with no native list still yields an empty, non-null list.
        assertTrue(info.nativeList.isEmpty());
    }

    @Test
    public void configWithoutAppIdLeavesEveryListEmpty() {
        // Without appId, even a valid banner entry is dropped.
        AdInfo info = new AdInfo("{bannerList: [{codeId: 'b1'}]}");
        assertNull(info.appId);
        // downloadNeedConfirm defaults to true when the key is absent.
        assertTrue(info.downloadNeedConfirm);
        assertTrue(info.bannerList.isEmpty());
    }
}
