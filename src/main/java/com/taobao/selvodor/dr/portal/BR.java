package com.taobao.selvodor.dr.portal;

/**
 * Data-binding variable ids of the portal bindings that the app's BR lacks, numbered after the
 * consult bindings' ids.
 */
public final class BR {
    public static final int authenticated = 31;
    public static final int myQrCodeData = 32;
    public static final int spreadLink = 33;
}
