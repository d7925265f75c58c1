package com.taobao.monitor.procedure;

/**
 * description: 页面名称oep表名兼容接口
 */
public interface IPageNameTransfer {
    /**
     * 获取兼容名称
     * @return 兼容名称
     */
    String alias();
}
