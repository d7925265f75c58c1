package com.briretec.nr.portal;

import com.briretec.manager.R;

/**
 * Resource ids of the nurse portal screens, pointing at R.
 */
public final class NursePortalResources {
    public static final class Drawables {
        public static final int selvodor_portal_settings = R.drawable.selvodor_portal_settings;
    }
}
