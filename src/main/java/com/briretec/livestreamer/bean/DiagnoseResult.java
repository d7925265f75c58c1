/*
 * Wraps a list of diagnosis records under a result field, with a toString that prints that list.
 */
package com.briretec.livestreamer.bean;

import com.briretec.client.livebase.bean.DiagnoseInfoD;

import java.util.List;

public class DiagnoseResult {

    public List<DiagnoseInfoD> result;

    @Override
    public String
    toString() {
        return "DiagnoseResult{" +
                "result=" + result +
                '}';
    }

}
