/*
 * Wraps a list of diagnosis records as a response result, and toString prints that list for
 * logging.
 */
package com.briretec.live.consult.bean;

import com.briretec.client.livebase.bean.DiagnoseInfo;

import java.util.List;

public class DiagnoseResult {

    public List<DiagnoseInfo> result;

    @Override
    public String toString() {
        return "DiagnoseResult{" +
                "result=" + result +
                '}';
    }
}
