package com.taobao.selvodor.dr.event;

/**
 * 刷新患者列表
 */
public class PatientRefreshEvent {
}
