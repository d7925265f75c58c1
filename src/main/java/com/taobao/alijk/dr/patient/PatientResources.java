/*
 * Mirrors the patient screens' resource ids from the app's R class into nested holders grouped by
 * resource kind, so each field holds exactly the int of the R field it names and either reference
 * gives the same value. The values are only ids: a layout, view, drawable or string has to be
 * resolved through a Context or a view before it can be used.
 */
package com.taobao.alijk.dr.patient;

import com.briretec.manager.R;

/**
 * Resource ids of the patient screens, pointing at R.
 */
public final class PatientResources {
    /**
     * Drawable resource ids, resolved with getDrawable or set on an image view with
     * setImageResource.
     */
    public static final class Drawable {
        public static final int ddt_default_face = R.drawable.ddt_default_face;
        public static final int selvodor_service_chinese_care_bg = R.drawable.selvodor_service_chinese_care_bg;
        public static final int selvodor_service_diabetes_manage_bg = R.drawable.selvodor_service_diabetes_manage_bg;
        public static final int selvodor_service_fd_bg = R.drawable.selvodor_service_fd_bg;
        public static final int selvodor_service_unfinished_service_bg = R.drawable.selvodor_service_unfinished_service_bg;
    }

    /**
     * View ids, looked up with findViewById on a view whose inflated layout declares them; on any
     * other view the lookup returns null.
     */
    public static final class Id {
        public static final int care_remind_item_date = R.id.care_remind_item_date;
        public static final int care_remind_item_layout = R.id.care_remind_item_layout;
        public static final int care_remind_item_name = R.id.care_remind_item_name;
        public static final int care_remind_item_phone = R.id.care_remind_item_phone;
        public static final int patient_item_icon = R.id.patient_item_icon;
        public static final int patient_item_layout = R.id.patient_item_layout;
        public static final int patient_item_name = R.id.patient_item_name;
        public static final int patient_tag1 = R.id.patient_tag1;
        public static final int patient_tag2 = R.id.patient_tag2;
    }

    /**
     * Layout ids, passed to LayoutInflater.inflate or setContentView.
     */
    public static final class Layout {
        public static final int jk_care_remind_item = R.layout.jk_care_remind_item;
        public static final int selvodor_new_signed_patient_item = R.layout.selvodor_new_signed_patient_item;
    }

    /**
     * String resource ids; getString turns each one into text for the current resource
     * configuration.
     */
    public static final class Strings {
        public static final int selvodor_dr_patient_tag_delete_patient_confirm = R.string.selvodor_dr_patient_tag_delete_patient_confirm;
        public static final int selvodor_dr_patient_tag_delete_patient_title = R.string.selvodor_dr_patient_tag_delete_patient_title;
    }
}
