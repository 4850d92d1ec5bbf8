/*
 * Covers the framework's app plumbing in Robolectric: the settings page and its privacy and terms
 * documents, switching ads off and on, showing the splash on return to the foreground, merging
 * asset documents, loading the company config, and the intent for the operation app. addAssets
 * adds files to the running app's assets for the document and config tests and is also used by
 * other test classes. SplashAd is made the ad class by setting refClass and counts the splashes
 * shown in a static field.
 */
package com.draveto.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ApkAssets;
import android.content.res.AssetManager;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.draveto.module.smartad.EmptyAd;
import com.draveto.module.smartad.SmartAd;
import com.draveto.module.smartad.ttad.Ttad;
import com.draveto.module.smartapp.base.AppConfig;
import com.draveto.module.smartapp.base.HtmlHelper;
import com.draveto.module.smartapp.base.OperationHelper;
import com.draveto.module.smartapp.style.defaultstyle.SettingsActivity;
import com.elriro.R;
import com.elriro.RoboSupport;
import com.elriro.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The settings page and the framework calls. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {

    /** Adds assets (name, text, name, text...) to the running app, as if its apk held them. */
    public static void addAssets(String... nameAndText) throws Exception {
        // The entries are written to a temporary zip under assets/ so that ApkAssets can load it
        // like an apk. The file is removed only at JVM exit, because the asset manager keeps
        // reading from its path.
        File zip = File.createTempFile("assets", ".zip");
        zip.deleteOnExit();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // Arguments are read in name-and-text pairs. An odd count makes the last name read
            // past the array and throw.
            for (int i = 0; i < nameAndText.length; i += 2) {
                out.putNextEntry(new ZipEntry("assets/" + nameAndText[i]));
                out.write(nameAndText[i + 1].getBytes(StandardCharsets.UTF_8));
            }
        }
        AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
        ApkAssets[] current = assets.getApkAssets();
        // The new set is appended after the app's own, and the cache-invalidating flag makes
        // lookups see the added entries at once. The terms test below expects the added file's
        // text back for a name the app already provides by default.
        ApkAssets[] all = Arrays.copyOf(current, current.length + 1);
        all[current.length] = ApkAssets.loadFromPath(zip.getPath());
        assets.setApkAssets(all, true);
    }

    /** An ad whose splash is enabled; counts the splashes shown. */
    public static class SplashAd extends EmptyAd {
        /**
         * Static because the framework creates its own instance from refClass, so the test reads
         * the count through the class and must reset it itself.
         */
        static int shown;

        @Override
        public boolean isSplashEnable(String position, Activity activity) {
            return true;
        }

        @Override
        public boolean showSplash(Activity activity) {
            shown++;
            return true;
        }
    }

    private static String dialogMessage() {
        // Reads the message view of the most recently shown dialog, which is how the document
        // clicks expose their text.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void settingsPageShowsNameVersionAndTheFilledInDocuments() {
        // Settings is opened with the very intent the home button started, so it gets whatever
        // extras the home screen adds.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        RoboSupport.click(home.get().findViewById(R.id.setting));
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        SettingsActivity settings = controller.get();

        assertEquals("帮你做决定", ((TextView) settings.findViewById(R.id.app_name)).getText().toString());
        // Shows versionName 1.1 and versionCode 11, as wrapped by the version label.
        assertEquals("版本 1.1（11）", ((TextView) settings.findViewById(R.id.version)).getText().toString());

        RoboSupport.click(settings.findViewById(R.id.privacy_policy));
        String policy = dialogMessage();
        assertTrue(policy.contains("帮你做决定 隐私政策"));
        assertTrue(policy.contains("Example Company（以下简称“我们”）"));
        // No @word_ placeholder such as @app_name may be left in the policy after substitution.
        assertFalse(Pattern.compile("@[a-z]+_").matcher(policy).find());
        // Each dialog is dismissed so the next dialogMessage call reads the terms dialog and not
        // the policy dialog again.
        ShadowDialog.getLatestDialog().dismiss();

        RoboSupport.click(settings.findViewById(R.id.terms_service));
        assertTrue(dialogMessage().contains("帮你做决定 用户协议"));
        ShadowDialog.getLatestDialog().dismiss();

        RoboSupport.click(settings.findViewById(R.id.back));
        assertTrue(settings.isFinishing());
        controller.destroy();
        home.destroy();
    }

    @Test
    public void removeAdsSwitchesToEmptyAdAndRestoreAdsBackToTtad() {
        Context app = RuntimeEnvironment.getApplication();
        List<String> received = new ArrayList<>();
        // The receiver is registered before removeAds so it can catch the broadcast that switching
        // sends.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getAction());
            }
        }, new IntentFilter(SmartAd.ACTION_ADS_REMOVED));
        assertEquals(Ttad.class, SmartAd.getInstance().getClass());

        SmartAd.removeAds(app);
        // LocalBroadcastManager delivers through a main-thread handler, not during the send, so
        // the received list is checked only after the looper runs.
        RoboSupport.idle(0);
        assertEquals(EmptyAd.class, SmartAd.getInstance().getClass());
        assertFalse(SmartAd.isAdsEnable());
        // Exactly one removal broadcast is expected. restoreAds is checked only through the
        // instance class and the flag.
        assertEquals(Arrays.asList(SmartAd.ACTION_ADS_REMOVED), received);

        SmartAd.restoreAds(app);
        assertEquals(Ttad.class, SmartAd.getInstance().getClass());
        assertTrue(SmartAd.isAdsEnable());
    }

    @Test
    public void splashShowsWhenTheAppReturnsToForegroundOnlyAfterReady() {
        // With refClass set, the framework builds SplashAd, whose splash is always enabled, and
        // the counter is reset for this test.
        SmartAd.getAdConfig().refClass = SplashAd.class;
        SplashAd.shown = 0;
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();

        // A full return to the foreground before readyToShowSplash must not show a splash.
        controller.pause().stop().restart().resume();
        assertEquals(0, SplashAd.shown);

        SmartAd.readyToShowSplash();
        // After readyToShowSplash, the same background-and-return cycle shows exactly one splash.
        controller.pause().stop().restart().resume();
        assertEquals(1, SplashAd.shown);
        controller.pause().stop().destroy();
    }

    @Test
    public void privacyPolicyMergesExtraEntriesAndAppDocumentsOverrideTheDefaults() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The merge file adds two access-to-information entries. terms_service.html replaces the
        // default terms with text that uses the @app_name and @company_name placeholders.
        addAssets("privacy_policy_merge.json", "{\"append_to_access_to_information\": ["
                        + "{\"title\": \"相机\", \"description\": \"拍照时使用\"},"
                        + "{\"title\": \"振动\", \"description\": \"选中时振动\"}]}",
                "terms_service.html", "<p>@app_name：@company_name 的条款</p>");

        String policy = HtmlHelper.getPrivacyPolicyHtmlText(app);
        // Each added entry becomes an h4 title followed by a one-item qx-li list, in array order,
        // with no separator between the entries.
        assertTrue(policy.contains("<h4>相机</h4>\n<ul><li class=\"qx-li\">拍照时使用</li></ul>"
                + "<h4>振动</h4>\n<ul><li class=\"qx-li\">选中时振动</li></ul>"));
        assertFalse(policy.contains("@append_to_access_to_information"));
        // The placeholders are filled with the app name and the default company name, since this
        // test adds no company config.
        assertEquals("<p>帮你做决定：Example Company 的条款</p>", HtmlHelper.getTermsServiceHtmlText(app));
    }

    @Test
    public void appConfigTakesTheCompanyConfigAndKeepsItsFlags() throws Exception {
        // The company config sets only the name and phone, so the email keeps its default value.
        addAssets("smartapp/company.config", "{\"companyName\": \"测试公司\", \"contactPhone\": \"12345\"}");
        AppConfig config = new AppConfig(RuntimeEnvironment.getApplication());
        assertEquals("测试公司", config.companyName);
        assertEquals("12345", config.contactPhone);
        assertEquals("support@company.example", config.contactEmail);
        // By default ads and analytics are on and debug is off.
        assertTrue(config.isAdsEnable() && config.isAnalyticsEnable() && !config.isDebugEnable());

        config.enableDebug();
        config.disableAds();
        // Each switch changes only its own flag, so analytics is still on afterwards.
        assertTrue(config.isDebugEnable() && !config.isAdsEnable() && config.isAnalyticsEnable());
    }

    @Test
    public void openOperationAppSendsTheDetailsIntentWithExtras() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        OperationHelper.openOperationApp(controller.get());

        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        // Asks for the operation app's details action and carries the package, channel, version
        // code, ad platform, company name and privacy policy HTML as extras.
        assertEquals("com.draveto.operation.action.Details", intent.getAction());
        assertEquals("com.elriro", intent.getStringExtra("extra_package_name"));
        assertEquals("vivo", intent.getStringExtra("extra_channel_name"));
        assertEquals(11, intent.getIntExtra("extra_version_code", 0));
        assertEquals("ttad", intent.getStringExtra("extra_ads_platform"));
        assertEquals("Example Company", intent.getStringExtra("extra_company_name"));
        assertTrue(intent.getStringExtra("extra_privacy_policy_text").contains("<h3>帮你做决定 隐私政策</h3>"));
        controller.destroy();
    }
}
