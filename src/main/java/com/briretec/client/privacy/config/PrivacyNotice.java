/*
 * Title and content pair that showNotice hands to the core manager.
 */
package com.briretec.client.privacy.config;

public class PrivacyNotice {
    public String title;
    public String content;

    public PrivacyNotice(String title, String content) {
        this.title = title;
        this.content = content;
    }
}
