/*
 * Holder for the license texts and link that setLicenseInfo passes to the core privacy manager;
 * hasTitle is true for any non-empty title.
 */
package com.briretec.client.privacy.config;

import android.text.TextUtils;

public class PrivacyLicense {

    public String title;

    public String content;

    public String agreeText;

    public String disagreeText;

    public String url;

    public String secondTitle;

    public String secondContent;

    public boolean hasTitle() {
        return !TextUtils.isEmpty(title);
    }
}
