/*
 * Holds a single refusal reason text, set once through the constructor.
 */
package com.taobao.selvodor.model;

/**
 * 拒绝接诊
 */
public class ConsultRefuseModel {

    public String text;//拒绝原因

    public ConsultRefuseModel(String text){
        this.text = text;
    }
}
