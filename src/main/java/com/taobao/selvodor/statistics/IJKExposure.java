package com.taobao.selvodor.statistics;

/***
 * 自定义控件实现此interface后，可添加曝光
 */
public interface IJKExposure {

    /***
     * 是否添加曝光
     */
    boolean isExposureEnabled();
}
