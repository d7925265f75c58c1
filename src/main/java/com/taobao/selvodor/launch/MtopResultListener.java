package com.taobao.selvodor.launch;

/**
 * Hands every finished gateway request to the monitor report.
 */
class MtopResultListener implements mtopsdk.b.c.a_2.ResultListener {

    @Override
    public void onResult(mtopsdk.b.a.a_2 context) {
        MtopMonitorUtil.reportMtopResult(context);
    }
}
