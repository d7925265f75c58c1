/*
 * Holds string constants naming monitor points for receiving and dispatching messages over the
 * mtop and accs channels, for dispatching dynamic and dexpatch updates and for their success, plus
 * three module names.
 */
package com.taobao.update.datasource.monitor;

public class MonitorConstant {
    public static final String MTOP_RECEIVE_MONITORPOINT = "mtop_message_receiver";

    public static final String MTOP_DISPATCH_MONITORPOINT = "mtop_dispatch_message";

    public static final String ACCS_RECEIVE_MONITORPOINT = "accs_message_receiver";

    public static final String ACCS_DISPATCH_MONITORPOINT = "dispatch_message";

    public static final String UPDATE_DISPATCH_DYNAMIC_MONITORPOINT = "update_dispatch_dynamic";

    public static final String UPDATE_DISPATCH_DEXPATCH_MONITORPOINT = "update_dispatch_dexpatch";

    public static final String UPDATE_DEXPATCH_SUCCESS_MONITORPOINT = "update_dexpatch_success";

    public static final String UPDATE_DYNAMIC_SUCCESS_MONITORPOINT = "update_dynamic_success";

    /**
     * The first two module names match the mtop and accs prefixes of the monitor points above; the
     * third carries an "all" suffix.
     */
    public static final String MTOP_MODULE = "update_center_mtop";
    public static final String ACCS_MODULE = "update_center_accs";
    public static final String UPDATE_MODULE = "update_center_all";
}
