/*
 * Copies the resource ids of the privacy dialogs and the policy web page from the R of this
 * package into constants, one nested class per resource type. Each right-hand side must name a
 * field that R has, so renaming or removing a resource breaks compilation here.
 */
package com.briretec.client.res;

/**
 * Resource ids of the privacy dialogs and the policy web page.
 */
public final class R2 {
    public static final class Anim {
        public static final int ahbase_slide_in_left = R.anim.ahbase_slide_in_left;
        public static final int ahbase_slide_in_right = R.anim.ahbase_slide_in_right;
        public static final int ahbase_slide_out_left = R.anim.ahbase_slide_out_left;
        public static final int ahbase_slide_out_right = R.anim.ahbase_slide_out_right;
    }

    public static final class Id {
        public static final int agree = R.id.agree;
        public static final int not_agree = R.id.not_agree;
        public static final int privacy_dialog_title = R.id.privacy_dialog_title;
        public static final int privacy_dialog_content = R.id.privacy_dialog_content;
        public static final int title = R.id.title;
        public static final int no = R.id.no;
        public static final int yes = R.id.yes;
        public static final int ah_back_icon = R.id.ah_back_icon;
        public static final int ah_origin_webview = R.id.ah_origin_webview;
        public static final int ah_title_bar_layout = R.id.ah_title_bar_layout;
        public static final int ah_webview_title = R.id.ah_webview_title;
    }

    public static final class Layout2 {
        public static final int ah_system_webview_layout = R.layout.ah_system_webview_layout;
        public static final int privacy_license_grant_new = R.layout.privacy_license_grant_new;
        public static final int privacy_license_second_confirm = R.layout.privacy_license_second_confirm;
    }

    /**
     * Inside R2 this nested class hides java.lang.String, so a text field added anywhere in R2
     * must be declared as java.lang.String; from outside, it is reached as R2.String.
     */
    public static final class String {
        public static final int privacy_license_second_dialog_title = R.string.privacy_license_second_dialog_title;
    }

    public static final class Style {
        public static final int NormalDialog = R.style.NormalDialog;
    }
}
