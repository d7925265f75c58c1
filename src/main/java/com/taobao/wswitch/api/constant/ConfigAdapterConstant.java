package com.taobao.wswitch.api.constant;

/**
 *<B>公共静态常量池配置项</B>
 */
public class ConfigAdapterConstant {
    /**
     * 待初始化的groupName队列容量
     */
    public final static int WAIT_INIT_GROUP_NAMES_CAPACITY = 200;

    /**
     * 初始化锁KEY
     */
    public final static String SERVICE_INIT_LOCK_KEY = "configCenterService";


    /**
     * 日志TAG:ConfigContainerAdapter
     */
    public final static String TAG = "wswitch.ConfigContainerAdapter";

    /**
     * 下划线
     */
    public final static String UNDER_LINE_SEPARATOR = "_";

    /**
     * 广播通知内容配置
     */
    public final static String BROADCAST_MSG_NOTIFY = "com.taobao.taobao.config.update.notify";

}
