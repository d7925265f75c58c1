/*
 * Request for registering drugs a doctor found out of stock, with the drug list sent as a compact
 * JSON string and the chosen handling sent as a string code.
 */
package com.taobao.selvodor.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class RegisterShortageDrugInData extends DianApiInData {

    public String doctorId;

    public String categoryCode;

    /**
     * JSON 字符串需要注意，不能有空格，不能有换行
     *
     * RegisterShortageDrugInDataItem
     *
     * [{
     *     "drugNameInfo":"阿普唑仑片(0.4毫克)",
     *     "drugCommonName":"阿普唑仑片",
     *     "manufactures":"XXX制药有限公司",
     *     "drugName":"阿普斯灵",
     *     "packSpec":"1片*5片*10袋"
     * }]
     */
    public String drugRegisterResultStr;

    /**
     * 1=补货 2=不再开此药
     */
    public String registerWayStr;


    /**
     * 药品信息明细
     */
    public static class RegisterShortageDrugInDataItem {

        /**
         * Each field of this item matches a key of the same name in the drugRegisterResultStr JSON
         * example, so a list of these items can be serialized into that string.
         */
        public String drugNameInfo;

        /**
         * 药品通用名
         */
        public String drugCommonName;

        /**
         * 药品商品名
         */
        public String drugName;

        /**
         * 生产厂商
         */
        public String manufactures;

        /**
         * 包装规格
         */
        public String packSpec;
    }
}
