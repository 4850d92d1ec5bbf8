/*
 * Builds legal HTML pages (privacy policy, terms of service, VIP contract) from asset templates by
 * substituting placeholders. Each getter prefers an app-supplied asset at the assets root and
 * falls back to the default under smartapp/. getHtmlText fills the @-placeholders with the app
 * name and the company fields of the current AppConfig. It fills @append_to_access_to_information
 * with sections built from the optional privacy_policy_merge.json.
 */
package com.draveto.module.smartapp.base;

import android.content.Context;

import androidx.annotation.NonNull;

import com.draveto.module.utils.FileUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class HtmlHelper {

    // assets 中的默认文档路径
    public static String DEFAULT_PRIVACY_POLICY_PATH = "smartapp/smartapp_common_privacy_policy.html";
    public static String DEFAULT_TERMS_SERVICE_PATH = "smartapp/smartapp_common_terms_service.html";
    public static String DEFAULT_VIP_CONTRACT_PATH = "smartapp/smartapp_common_vip_contract.html";

    /**
     * If the merge file is absent, lacks the key or fails to parse before any entry is appended,
     * the placeholder is replaced with an empty string.
     */
    public static String getHtmlText(@NonNull Context context, String sourcePath) {
        String text = FileUtils.readAssetsTextFile(context, sourcePath);
        StringBuilder builder = new StringBuilder();
        if (FileUtils.isAssetExists(context, "privacy_policy_merge.json")) {
            try {
                String str = FileUtils.readAssetsTextFile(context, "privacy_policy_merge.json");
                JSONObject jsonObject = new JSONObject(str);
                if (jsonObject.has("append_to_access_to_information")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("append_to_access_to_information");
                    // Each entry becomes an h4 heading plus a one-item list. For example, title
                    // "Camera" and description "Scan codes" yield <h4>Camera</h4> and then <ul><li
                    // class="qx-li">Scan codes</li></ul>. %1s sets a minimum width of one, so an
                    // empty value becomes a single space. Entries appended before a failing entry
                    // are kept.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        builder.append(String.format("<h4>%1s</h4>\n<ul><li class=\"qx-li\">%2s</li></ul>", obj.getString("title"), obj.getString("description")));
                    }
                }
            } catch (Exception ignore) {
            }
        }
        // Each replacement is literal and runs in order. The merged sections are inserted first,
        // so any @app_name or other placeholder inside their titles or descriptions is also
        // replaced by the later steps.
        return text
                .replace("@append_to_access_to_information", builder.toString())
                .replace("@app_name", AppUtils.getAppName(context))
                .replace("@company_name", AppConfig.getAppConfig().companyName)
                .replace("@contact_email", AppConfig.getAppConfig().contactEmail)
                .replace("@reg_address", AppConfig.getAppConfig().regAddress)
                .replace("@office_address", AppConfig.getAppConfig().officeAddress)
                .replace("@contact_name", AppConfig.getAppConfig().contactName)
                .replace("@contact_phone", AppConfig.getAppConfig().contactPhone);
    }

    public static String getPrivacyPolicyHtmlText(@NonNull Context context) {
        if (FileUtils.isAssetExists(context, "privacy_policy.html")) {
            return getHtmlText(context, "privacy_policy.html");
        }
        return getHtmlText(context, DEFAULT_PRIVACY_POLICY_PATH);
    }

    public static String getTermsServiceHtmlText(@NonNull Context context) {
        if (FileUtils.isAssetExists(context, "terms_service.html")) {
            return getHtmlText(context, "terms_service.html");
        }
        return getHtmlText(context, DEFAULT_TERMS_SERVICE_PATH);
    }

    public static String getVipContractHtmlText(@NonNull Context context) {
        if (FileUtils.isAssetExists(context, "vip_contract.html")) {
            return getHtmlText(context, "vip_contract.html");
        }
        return getHtmlText(context, DEFAULT_VIP_CONTRACT_PATH);
    }
}
