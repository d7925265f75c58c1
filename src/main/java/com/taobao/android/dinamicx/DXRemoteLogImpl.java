/*
 * Implements the remote debug log interface, fetching a log service once when each instance is
 * created.
 */
package com.taobao.android.dinamicx;

import com.taobao.android.AliLogInterface;
import com.taobao.android.AliLogServiceFetcher;
import com.taobao.android.dinamicx.log.IDXRemoteDebugLog;

public class DXRemoteLogImpl implements IDXRemoteDebugLog {

    private AliLogInterface logService = AliLogServiceFetcher.getLogService();

}
