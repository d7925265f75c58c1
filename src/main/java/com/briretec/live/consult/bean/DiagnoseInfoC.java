package com.briretec.live.consult.bean;

import com.briretec.client.livebase.bean.DiagnoseInfo;

/**
 * 用于填充用户的诊断信息
 */
public class DiagnoseInfoC {

    //服务的信息
    public LiveDiagnoseServiceInfoC liveDiagnose;
    //诊断信息
    public DiagnoseInfo userDiagnose;
}
