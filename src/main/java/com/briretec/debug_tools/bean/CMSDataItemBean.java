/*
 * Plain holder pairing a resource code with its data string.
 */
package com.briretec.debug_tools.bean;

public class CMSDataItemBean {
    public String resCode;
    public String data;


    public CMSDataItemBean(String resCode, String data){
        this.resCode = resCode;
        this.data = data;
    }
}
