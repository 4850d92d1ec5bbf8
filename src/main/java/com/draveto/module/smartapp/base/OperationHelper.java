/*
 * Launches an external operations app through an implicit intent. The app's identity, channel,
 * version code, ad platform, remote config URL and rendered privacy policy are passed as extras.
 */
package com.draveto.module.smartapp.base;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.fragment.app.FragmentActivity;

import com.draveto.module.smartad.SmartAd;

public class OperationHelper {

    /**
     * 打开运营管理APP
     *
     * @param activity FragmentActivity
     */
    @UiThread
    public static void openOperationApp(@NonNull FragmentActivity activity) {
        // Any failure is swallowed, including the case where no installed app handles the action,
        // so the call then does nothing visible.
        try {
            Intent intent = new Intent("com.draveto.operation.action.Details");

            intent.putExtra("extra_smartapp_version", "1.1-alpha66");
            intent.putExtra("extra_company_name", AppConfig.getAppConfig().companyName);
            intent.putExtra("extra_package_name", activity.getPackageName());
            intent.putExtra("extra_channel_name", AppConfig.getAppConfig().channelName);
            intent.putExtra("extra_version_code", AppUtils.getVersionCode(activity));
            intent.putExtra("extra_ads_platform", SmartAd.getInstance().getPlatformName());
            intent.putExtra("extra_remote_config_url", AppConfig.getAppConfig().remoteConfigUrl);
            // The privacy text is rendered at launch time, so it reflects AppConfig as it stands
            // when this method is called.
            intent.putExtra("extra_privacy_policy_text", HtmlHelper.getPrivacyPolicyHtmlText(activity.getApplicationContext()));

            activity.startActivity(intent);
        } catch (Exception ignore) {
        }
    }
}
