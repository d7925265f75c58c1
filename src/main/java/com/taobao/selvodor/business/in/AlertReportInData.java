package com.taobao.selvodor.business.in;

import com.taobao.ecoupon.network.DianApiInData;

/**
 * Alert report sent to the server. processId is -1 for the main process and greater than 0 for a
 * child process. Alert types cover crash, ANR, timeouts and restarts.
 */
public class AlertReportInData extends DianApiInData {
    /**
     * 前台运行|后台运行（应用分进程时，多进程都在前台或者后台中的任意一个时，则为前台运行）
     */
    public String appState;
    /**
     * 告警原因：crash、anr、continuousTimeoutApi、frequentlyRestart
     */
    public String alertType;
    /**
     * 主进程 字段processId = -1 子进程 字段processId >0
     */
    public int processId;
    /**
     * 告警触发来源： startup、user、interval。startup:程序启动上报，user：用户触发上报，interval：定时轮询上报
     */
    public String triggerSource;
    /**
     * 亮屏 | 灭屏
     */
    public String screenState;
    /**
     * 上一次亮/灭屏的状态
     */
    public String lastScreenState;
    /**
     * 异常开始时间,为毫秒级时间戳 unix time stamp
     */
    public String abnormalStartTime;
    /**
     * 异常结束时间,为毫秒级时间戳 unix time stamp
     */
    public String abnormalEndTime;
    /**
     * 异常持续时间 单位毫秒
     */
    public long alertIntervalMs;
    /**
     * 描述异常的额外内容
     */
    public String desc;

    /**
     * Short log form that prints only appState and alertType. desc and the timing fields are left
     * out.
     */
    public String ahToString() {
        return "AlertReportInData{" +
                "appState='" + appState + '\'' +
                ", alertType='" + alertType + '\'' +
                '}';
    }
}
