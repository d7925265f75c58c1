/*
 * Declares no methods, so implementing it requires nothing.
 */
package com.tmall.wireless.alpha;

public interface OnGetMonitorRecordCallback {
}
