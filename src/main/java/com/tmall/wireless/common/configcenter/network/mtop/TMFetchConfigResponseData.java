/*
 * Config payload returned by a fetch: platform, client version, the data version for incremental
 * fetches, whether the result is incremental, a suggested interval and the module list.
 */
package com.tmall.wireless.common.configcenter.network.mtop;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 拉取配置mtop具体信息返回类
 */
public class TMFetchConfigResponseData implements Serializable, IMTOPDataObject {
    static final long serialVersionUID = 2129383822L;
    //标识android/ios
    public String platform = null;
    //标识当前配置适用的客户端版本
    public String clientVersion = null;
    //标识当前配置版本，用于拉取增量配置传输
    public long dataVersion = 0;
    //标识返回配置是否是增量配置
    public boolean incremental = false;
    //建议拉取配置的时间间隔
    public long interval = 30;
    //具体的配置组列表
    public List<TMFetchConfigResponseDataModule> moduleList = new ArrayList<TMFetchConfigResponseDataModule>();

}
