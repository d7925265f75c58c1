package com.briretec.router.core.resource;

import com.briretec.manager.R;

/**
 * Button texts of the dialog that asks before another app is opened.
 */
public final class DialogActions {
    public static final int ah_router_scheme_allow = R.string.ah_router_scheme_allow;
    public static final int ah_router_scheme_refuse = R.string.ah_router_scheme_refuse;
}
