/*
 * Holds resource ids of the doctor screens copied from the app's R. They are split over nested
 * classes whose names differ in case and suffix but not in meaning: Ids, ViewIds and id hold R.id
 * values; LayoutIds, Layouts and layout hold R.layout values; StringIds, Strings and string hold
 * R.string values. No field is repeated across these holders, so a caller must use the one that
 * declares it.
 */
package com.taobao.alijk.dr.res;

import com.briretec.manager.R;

/**
 * Resource ids of the doctor screens, pointing at R.
 */
public final class DrResources {
    public static final class Ids {
        public static final int selvodor_dr_patient_list = R.id.selvodor_dr_patient_list;
    }

    public static final class LayoutIds {
        public static final int fd_adapter_interrogation_record = R.layout.fd_adapter_interrogation_record;
    }

    public static final class Layouts {
        public static final int selvodor_dr_patient_activity_no_tag_patients = R.layout.selvodor_dr_patient_activity_no_tag_patients;
    }

    public static final class StringIds {
        public static final int selvodor_dr_if_msg = R.string.selvodor_dr_if_msg;
        public static final int selvodor_dr_if_phone = R.string.selvodor_dr_if_phone;
    }

    public static final class Strings {
        public static final int selvodor_dr_patient_all_patients_no_tag_title = R.string.selvodor_dr_patient_all_patients_no_tag_title;
    }

    public static final class ViewIds {
        public static final int expandableTextView = R.id.expandableTextView;
        public static final int fd_askMethod = R.id.fd_askMethod;
        public static final int fd_doctor_advice_date = R.id.fd_doctor_advice_date;
        public static final int fd_doctor_advice_name = R.id.fd_doctor_advice_name;
    }

    /**
     * Named in lowercase like R's own nested classes, so a reference reads the same as R's:
     * DrResources.id.actionbar_back holds R.id.actionbar_back.
     */
    public static final class id {
        public static final int actionbar_back = R.id.actionbar_back;
        public static final int actionbar_edit = R.id.actionbar_edit;
        public static final int actionbar_save = R.id.actionbar_save;
        public static final int actionbar_title = R.id.actionbar_title;
        public static final int fd_doctor_advice_list = R.id.fd_doctor_advice_list;
    }

    public static final class layout {
        public static final int fd_activity_doctor_advice = R.layout.fd_activity_doctor_advice;
        public static final int jk_actionbar_edit_save = R.layout.jk_actionbar_edit_save;
    }

    /**
     * String ids go to getString or setText(int); setText given one of these ints shows the
     * resource's text, not the number.
     */
    public static final class string {
        public static final int fd_interrogation_record = R.string.fd_interrogation_record;
        public static final int fd_new_build = R.string.fd_new_build;
        public static final int fd_no_interrogation_record = R.string.fd_no_interrogation_record;
    }
}
