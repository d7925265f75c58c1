package com.briretec.consult.business.out;

import java.io.Serializable;

/**
 * Serializable but not an IMTOPDataObject, unlike most neighbouring types; every field except
 * selfOwned defaults to null, and selfOwned defaults to false.
 */
public class RecommendMedicineListItem implements Serializable {

    /**
     * 【含义】
     * spu id
     **/
    public String spuId;
    /**
     * 【含义】
     * spu名称
     */
    public String spuTitle;
    /**
     * 【含义】
     * 药品国药准字
     **/
    public String drugNum;
    /**
     * 【含义】
     * 药品ID
     **/
    public String drugKey;
    /**
     * 【含义】
     * 药品类别
     **/
    public String drugCate;
    /**
     * 【含义】
     * 厂商
     **/
    public String manufactures;
    /**
     * 【含义】
     * 药品包装规格
     **/
    public String packSpec;
    /**
     * 【含义】
     * 药品主图地址
     **/
    public String picUrl;
    /**
     * 【含义】
     * 该SPU适用的商家
     **/
    public String sellers;
    /**
     * 【含义】
     * “通用名/商品名 + 剂型/制剂”
     **/
    public String drugName;

    /**
     * 通用名/商品名
     **/
    public String drugCommonName;

    /**
     * 【含义】
     * 是否使用自有商品信息
     **/
    public boolean selfOwned;


    /**
     * 展示图片地址
     */
    public String displayThumbnailUrl;

    public String itemId;

    /**
     * 处方号
     */
    public String rxNo;
}
