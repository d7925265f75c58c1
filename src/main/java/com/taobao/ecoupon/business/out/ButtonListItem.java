/*
 * Plain holder for one button entry, in which every field, counts and order included, is a string.
 */
package com.taobao.ecoupon.business.out;

public class ButtonListItem{
    //处方名称
    public String name;

    // 1显示红点2显示红点并带数字
    public String redDotNum;

    // 1代表处方单列表0代表接诊已服务
    public String type;

    public String colour;

    public String order;

    //详情链接
    public String url;

}
