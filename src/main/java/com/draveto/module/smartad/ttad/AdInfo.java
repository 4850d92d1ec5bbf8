/*
 * Parses a JSON ad configuration into per-format lists of slot descriptions and looks slots up by
 * position name. The constructor reads appId and the optional download-confirmation flag, then
 * parses the banner, popup, reward, native and splash arrays in that order. When keys are absent,
 * each entry gets a default position, and banners also get default sizes. Entries whose enable
 * flag is present and false are dropped. Parse errors are swallowed, so a bad input keeps whatever
 * was parsed before the error, and callers must expect empty lists and a null appId.
 */
package com.draveto.module.smartad.ttad;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.draveto.module.smartad.SmartAd;

public class AdInfo {
    static class BannerInfo {
        public String codeId;
        public String position;
        public int width;
        public int height;
    }

    static class PopupInfo {
        /**
         * Popup types: parsePopup picks one of these only when the entry has no explicit type, and
         * an explicit type string is stored as given, so type may hold other values too.
         */
        public static final String TYPE_VIDEO = "video";
        public static final String TYPE_DEFAULT = "default";

        public String codeId;
        public String position;
        public String type;
    }

    static class RewardInfo {
        public String codeId;
        public String position;
    }

    static class NativeInfo {
        public String codeId;
        public String position;
    }

    static class SplashInfo {
        public String codeId;
        public String position;
    }

    public String appId;
    public ArrayList<BannerInfo> bannerList = new ArrayList<>();
    public ArrayList<PopupInfo> popupList = new ArrayList<>();
    public ArrayList<RewardInfo> rewardList = new ArrayList<>();
    public ArrayList<NativeInfo> nativeList = new ArrayList<>();
    public ArrayList<SplashInfo> splashList = new ArrayList<>();

    /**
     * Stays true unless the JSON sets the key explicitly.
     */
    public boolean downloadNeedConfirm = true;

    public AdInfo(String jsonString) {
        // Any exception, including malformed JSON or a missing required key, stops parsing at that
        // point without failing construction; an entry missing codeId, for example, ends its own
        // list and leaves every later list empty.
        try {
            parseConfig(jsonString);
        } catch (Exception ignore) {
        }
    }

    private void parseConfig(String jsonString) throws JSONException {
        JSONObject rootObject = new JSONObject(jsonString);
        // Required: getString throws when appId is absent, and then no list is parsed at all.
        appId = rootObject.getString("appId");

        if (rootObject.has("downloadNeedConfirm")) {
            downloadNeedConfirm = rootObject.getBoolean("downloadNeedConfirm");
        }

        // The order matters on failure: an exception in an earlier list prevents the later lists
        // from being read.
        parseBanner(rootObject);
        parsePopup(rootObject);
        parseReward(rootObject);
        parseNative(rootObject);
        parseSplash(rootObject);
    }

    private void parseBanner(JSONObject rootObject) throws JSONException {
        if (!rootObject.has("bannerList")) {
            return;
        }

        JSONArray bannerListArray = rootObject.getJSONArray("bannerList");
        for (int i = 0; i < bannerListArray.length(); i++) {
            JSONObject jsonObject = bannerListArray.getJSONObject(i);

            BannerInfo bannerInfo = new BannerInfo();

            // codeId is the only required field of each entry; the other keys have defaults.
            bannerInfo.codeId = jsonObject.getString("codeId");

            if (jsonObject.has("position")) {
                bannerInfo.position = jsonObject.getString("position");
            } else {
                bannerInfo.position = SmartAd.BANNER_DEFAULT;
            }

            if (jsonObject.has("width")) {
                bannerInfo.width = jsonObject.getInt("width");
            } else {
                // Missing size keys fall back to 300 by 150; an entry with width 320 and no height
                // ends up 320 by 150.
                bannerInfo.width = 300;
            }

            if (jsonObject.has("height")) {
                bannerInfo.height = jsonObject.getInt("height");
            } else {
                bannerInfo.height = 150;
            }

            // An absent enable key counts as enabled, and only an explicit false skips the entry;
            // the entry's fields were still read first, so a disabled entry without codeId still
            // aborts parsing.
            if (!jsonObject.has("enable") || jsonObject.getBoolean("enable")) {
                bannerList.add(bannerInfo);
            }
        }
    }

    private void parsePopup(JSONObject rootObject) throws JSONException {
        if (!rootObject.has("popupList")) {
            return;
        }

        JSONArray popupListArray = rootObject.getJSONArray("popupList");
        for (int i = 0; i < popupListArray.length(); i++) {
            JSONObject jsonObject = popupListArray.getJSONObject(i);

            PopupInfo popupInfo = new PopupInfo();

            popupInfo.codeId = jsonObject.getString("codeId");

            if (jsonObject.has("position")) {
                popupInfo.position = jsonObject.getString("position");
            } else {
                popupInfo.position = SmartAd.POPUP_DEFAULT;
            }

            // An explicit type wins; otherwise the type follows the position, so an entry with
            // position popup_video and no type gets type video, and an entry with any other
            // position gets default.
            if (jsonObject.has("type")) {
                popupInfo.type = jsonObject.getString("type");
            } else if (popupInfo.position.equals(SmartAd.POPUP_VIDEO)) {
                popupInfo.type = PopupInfo.TYPE_VIDEO;
            } else {
                popupInfo.type = PopupInfo.TYPE_DEFAULT;
            }

            if (!jsonObject.has("enable") || jsonObject.getBoolean("enable")) {
                popupList.add(popupInfo);
            }
        }
    }

    private void parseReward(JSONObject rootObject) throws JSONException {
        if (!rootObject.has("rewardList")) {
            return;
        }

        JSONArray rewardListArray = rootObject.getJSONArray("rewardList");
        for (int i = 0; i < rewardListArray.length(); i++) {
            JSONObject jsonObject = rewardListArray.getJSONObject(i);

            RewardInfo rewardInfo = new RewardInfo();

            rewardInfo.codeId = jsonObject.getString("codeId");

            if (jsonObject.has("position")) {
                rewardInfo.position = jsonObject.getString("position");
            } else {
                rewardInfo.position = SmartAd.REWARD_DEFAULT;
            }

            if (!jsonObject.has("enable") || jsonObject.getBoolean("enable")) {
                rewardList.add(rewardInfo);
            }
        }
    }

    private void parseNative(JSONObject rootObject) throws JSONException {
        if (!rootObject.has("nativeList")) {
            return;
        }

        JSONArray nativeListArray = rootObject.getJSONArray("nativeList");
        for (int i = 0; i < nativeListArray.length(); i++) {
            JSONObject jsonObject = nativeListArray.getJSONObject(i);

            NativeInfo nativeInfo = new NativeInfo();

            nativeInfo.codeId = jsonObject.getString("codeId");

            if (jsonObject.has("position")) {
                nativeInfo.position = jsonObject.getString("position");
            } else {
                nativeInfo.position = SmartAd.NATIVE_DEFAULT;
            }

            if (!jsonObject.has("enable") || jsonObject.getBoolean("enable")) {
                nativeList.add(nativeInfo);
            }
        }
    }

    private void parseSplash(JSONObject rootObject) throws JSONException {
        if (!rootObject.has("splashList")) {
            return;
        }

        JSONArray splashListArray = rootObject.getJSONArray("splashList");
        for (int i = 0; i < splashListArray.length(); i++) {
            JSONObject jsonObject = splashListArray.getJSONObject(i);

            SplashInfo splashInfo = new SplashInfo();

            splashInfo.codeId = jsonObject.getString("codeId");

            if (jsonObject.has("position")) {
                splashInfo.position = jsonObject.getString("position");
            } else {
                splashInfo.position = SmartAd.SPLASH_DEFAULT;
            }

            if (!jsonObject.has("enable") || jsonObject.getBoolean("enable")) {
                splashList.add(splashInfo);
            }
        }
    }

    /**
     * Linear scan that returns the first entry with an equal position, so when two entries share a
     * position, the later one is never returned; returns null when nothing matches, including for
     * a null argument.
     */
    public BannerInfo getBannerInfo(String position) {
        for (int i = 0; i < bannerList.size(); i++) {
            BannerInfo info = bannerList.get(i);
            if (info.position.equals(position)) {
                return info;
            }
        }

        return null;
    }

    /**
     * Same first-match lookup as getBannerInfo, over the popup list.
     */
    public PopupInfo getPopupInfo(String position) {
        for (int i = 0; i < popupList.size(); i++) {
            PopupInfo info = popupList.get(i);
            if (info.position.equals(position)) {
                return info;
            }
        }

        return null;
    }

    /**
     * Same first-match lookup, over the reward list; null when no entry matches.
     */
    public RewardInfo getRewardInfo(String position) {
        for (int i = 0; i < rewardList.size(); i++) {
            RewardInfo info = rewardList.get(i);
            if (info.position.equals(position)) {
                return info;
            }
        }

        return null;
    }

    /**
     * Same first-match lookup, over the native list; null when no entry matches.
     */
    public NativeInfo getNativeInfo(String position) {
        for (int i = 0; i < nativeList.size(); i++) {
            NativeInfo info = nativeList.get(i);
            if (info.position.equals(position)) {
                return info;
            }
        }

        return null;
    }

    /**
     * Same first-match lookup, over the splash list; null when no entry matches.
     */
    public SplashInfo getSplashInfo(String position) {
        for (int i = 0; i < splashList.size(); i++) {
            SplashInfo info = splashList.get(i);
            if (info.position.equals(position)) {
                return info;
            }
        }

        return null;
    }
}
