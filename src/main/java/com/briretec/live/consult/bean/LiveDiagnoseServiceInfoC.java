package com.briretec.live.consult.bean;

/**
 * 直播服务
 */
public class LiveDiagnoseServiceInfoC {
    /**
     * Price and counts are kept as strings and must be parsed before any arithmetic.
     */
    public String liveId;
    //诊断商品的id
    public String itemId;
    //诊断商品的类型
    public String diagnoseType;
    //服务的价格
    public String price;
    //服务商品的数量
    public String inventory;
    //诊断商品的剩余数量
    public String remnantInventory;
    //入口文案
    public String entranceCopy;
}
