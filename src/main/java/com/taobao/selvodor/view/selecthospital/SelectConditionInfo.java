/*
 * Holds one selectable condition as a pair of strings, a code and a display name, each read and
 * written only through its getter and setter.
 */
package com.taobao.selvodor.view.selecthospital;

import com.android.alibaba.ip.runtime.IpChange;

public class SelectConditionInfo {

    /**
     * When set, every accessor below passes its call to this hook as a signature string plus an
     * argument array headed by this, and skips its own body; while null, they just read or write
     * the fields.
     */
    public transient static IpChange $ipChange;

    //条件链接
    private String selectCode;
    //条件选项
    private String selectName;

    public String getSelectCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getSelectCode.()Ljava/lang/String;", new Object[]{this});
        }
        return selectCode;
    }

    public void setSelectCode(String selectCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange
                .ipc$dispatch("setSelectCode.(Ljava/lang/String;)V", new Object[]{this, selectCode});
            return;
        }
        this.selectCode = selectCode;
    }

    public String getSelectName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getSelectName.()Ljava/lang/String;", new Object[]{this});
        }
        return selectName;
    }

    public void setSelectName(String selectName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange
                .ipc$dispatch("setSelectName.(Ljava/lang/String;)V", new Object[]{this, selectName});
            return;
        }
        this.selectName = selectName;
    }

}
