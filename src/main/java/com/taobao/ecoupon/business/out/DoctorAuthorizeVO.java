/*
 * Text, links and timing for one authorization pop-up, ordered by showLevel so that sorting puts
 * lower levels first.
 */
package com.taobao.ecoupon.business.out;

/**
 * <p>description: 单个授权弹窗内容</p>
 */
public class DoctorAuthorizeVO implements Comparable<DoctorAuthorizeVO>{

    // 授权通知单ID
    public String noticeId;
    // 弹窗标题
    public String title;
    // 弹窗主内容
    public String mainText;

    // 协议抬头
    public String agreementText;

    // 积极选项文案
    public String positiveText;

    // 积极选项跳转url
    public String positiveUrl;

    // 消极选项文案
    public String negativeText;

    // 消极选项跳转url
    public String negativeUrl;

    // 授权内容来源文案，形如 “来源：支付宝”
    public String source;

    // 医生姓名
    public String doctorName;

    // 医院名称
    public String orgShortName;

    // 弹出等级，按等级排序
    public int showLevel;

    // 延迟展示的间隔时间，单位毫秒
    public long delayShowMs;

    /**
     * Ascending by showLevel only: levels 1 and 3 give -1. Equal levels give 0 even when other
     * fields differ, so the ordering is not consistent with equals.
     */
    @Override
    public int compareTo(DoctorAuthorizeVO o) {
        if (showLevel > o.showLevel) {
            return 1;
        } else if (showLevel < o.showLevel) {
            return -1;
        }
        return 0;
    }

}
