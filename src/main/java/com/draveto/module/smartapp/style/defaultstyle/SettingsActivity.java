/*
 * Settings screen of the default style. It shows the app's name and version, and opens the privacy
 * policy or terms of service as HTML in a dialog. onCreate fills in the texts and makes this
 * activity the click listener for the back, privacy and terms views. onClick then either finishes
 * the screen or passes HtmlHelper's text to showDocument.
 */
package com.draveto.module.smartapp.style.defaultstyle;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.draveto.module.smartapp.app.QXActivity;
import com.draveto.module.smartapp.base.AppUtils;
import com.draveto.module.smartapp.base.HtmlHelper;

public class SettingsActivity extends QXActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smartapp_defaultstyle_activity_settings);

        ((TextView) findViewById(R.id.app_name)).setText(AppUtils.getAppName(this));
        ((TextView) findViewById(R.id.version)).setText(getString(R.string.smartapp_default_style_settings_version,
                AppUtils.getVersionName(this), AppUtils.getVersionCode(this)));

        // All three views share this activity as their listener; onClick tells them apart by view
        // id.
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.privacy_policy).setOnClickListener(this);
        findViewById(R.id.terms_service).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any id not listed here does nothing.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.privacy_policy:
                showDocument(R.string.smartapp_default_style_settings_privacy_policy, HtmlHelper.getPrivacyPolicyHtmlText(this));
                break;
            case R.id.terms_service:
                showDocument(R.string.smartapp_default_style_settings_terms_service, HtmlHelper.getTermsServiceHtmlText(this));
                break;
        }
    }

    private void showDocument(int titleId, String html) {
        // Html.fromHtml with a flags argument needs API 24. The OK button has a null listener, so
        // it only dismisses the dialog.
        new AlertDialog.Builder(this)
                .setTitle(titleId)
                .setMessage(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
