/*
 * One route replacement: the target URL plus the parsed androidEncodeParam flag from routerMap.
 */
package com.briretec.manager.aion;

public class ReplaceRoutInfo {

    public ReplaceRoutInfo(int param,String url){
        this.androidEncodeParam = param;
        this.newUrl = url;
    }

    public int androidEncodeParam;
    public String newUrl;
}
