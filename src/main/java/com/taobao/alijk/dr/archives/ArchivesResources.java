/*
 * Gives the patient archive list item's view and layout ids under short names; each constant is
 * simply the matching field of the app's R.
 */
package com.taobao.alijk.dr.archives;

import com.briretec.manager.R;

/**
 * Resource ids of the patient archive screens, pointing at R.
 */
public final class ArchivesResources {
    /**
     * Ids of the title, content and divider views inside one archive item row.
     */
    public static final class Id {
        public static final int selvodor_patient_archives_item_content = R.id.selvodor_patient_archives_item_content;
        public static final int selvodor_patient_archives_item_divider = R.id.selvodor_patient_archives_item_divider;
        public static final int selvodor_patient_archives_item_title = R.id.selvodor_patient_archives_item_title;
    }

    public static final class Layout {
        public static final int selvodor_patient_archives_item = R.layout.selvodor_patient_archives_item;
    }
}
