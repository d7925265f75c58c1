/*
 * Describes the drug inside one prescription-helper line, keeping every quantity, unit and
 * identifier as a string alongside a list of ingredient codes.
 */
package com.taobao.selvodor.business.in;

import java.util.List;

/**
 * spuId and tenantSpuId are separate fields. quantityPerPack and quantityPerUnit are strings, so
 * any arithmetic on them needs parsing first.
 */
public class CheckPrescriptionHelperDrug {

    /**
     * 商品id
     */
    public String spuId;

    /**
     * 商品id
     */
    public String tenantSpuId;

    /**
     * 通用名
     */
    public String commonName;

    /**
     * 单位(单位统一传成人类型单位，即mg等，不传片、剂、袋、支)
     */
    public String unitOfPerUnit;

    /**
     * 总数（四国网医院）：保存处方的时候，总数*单片规格数（传开方传的总数）
     */
    public String quantityPerPack;

    /**
     * 每片规格
     */
    public String quantityPerUnit;

    /**
     * 生产厂家
     */
    public String producer;

    /**
     * 规格
     */
    public String norm;

    /**
     * 批准文号
     */
    public String approvalNumber;

    /**
     * 传空
     */
    public String type;

    /**
     * 有效成分codes
     */
    public List<String> ingredients;
}
