package com.briretec.ahdxcontainer.bean;

import java.util.List;

/**
 * <pre>
 * desc   : 通用服务端下发数据结构
 * </pre>
 */
public class AHDXContainerModule {

    /*
      协议数据
     */
    public ProtocolData protocol;
    /*
      全局公共协议
     */
    public AHDXCGlobalBean global;
    /*
     ListModule 数据列表
     */
    public List<AHDXCDataItem> dataList;
    /*
     HeaderModule 头部数据列表
     */
    public List<AHDXCDataItem> headerList;

    /*
     FloatingModule 数据列表
     */
    public List<AHDXCDataItem> floatingDataList;

    /*
      FixedOperationGroupModule 固定悬浮区运营位分组
     */
    public List<AHDXCDataItem> fixedOperationGroupList;
}
