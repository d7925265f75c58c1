package com.briretec.dinamicX.api;

/**
 * 外部接口
 */
public interface AppInfo2 {
    /**
     * 获取utdid
     * @return utdid值
     */
    String getUtdid();

    /**
     * 获取环境
     * @return 环境
     */
    String getEnv();
}
