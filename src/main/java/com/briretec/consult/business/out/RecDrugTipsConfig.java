/*
 * Settings for a guidance popup: whether to show it, its auto-hide delay and its link.
 */
package com.briretec.consult.business.out;

public class RecDrugTipsConfig {

    public boolean shouldShow;           // 是否展示引导弹窗
    public int     autoHideDuration;     // 整数秒数
    public String  jumpUrl;              // 引导弹窗和详情页的链接
}
