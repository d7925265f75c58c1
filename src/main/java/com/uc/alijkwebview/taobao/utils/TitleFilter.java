package com.uc.alijkwebview.taobao.utils;

public class TitleFilter {
    /**
     * Null, the fixed title literal, and any title that is a raw http or https URL all become "".
     * Other titles pass through unchanged.
     */
    public String filterTitle(String oldTitle){
        String str = null;
        if(null==oldTitle || oldTitle.equals("我的淘宝")){
            str = "";
        } else if(oldTitle.startsWith("http://")||oldTitle.startsWith("https://")){
            str = "";
        } else{
            str = oldTitle;
        }
        return str;
    }
}
