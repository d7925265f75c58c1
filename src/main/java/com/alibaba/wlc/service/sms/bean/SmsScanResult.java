package com.alibaba.wlc.service.sms.bean;

/**
 * SMS扫描结果
 */

public class SmsScanResult {

    /**
     * 典型地址
     */
    public static final String EXTRA_PATH = "path";

    /**
     * 典型电话
     */
    public static final String EXTRA_TELEPHONE = "telephone";

    /**
     * 典型银行卡号
     */
    public static final String EXTRA_CARD_NUMBER = "card_number";

    /**
     * 典型QQ号码
     */
    public static final String EXTRA_QQ = "qq";

    /**
     * 典型跨企业钉钉电话
     */
    public static final String EXTRA_QD_TIPS = "qd_tips";

    /**
     * 典型手机号码
     */
    public static final String EXTRA_PHONE_NUMBER = "phone_number";

    /**
     * 典型400号码
     */
    public static final String EXTRA_400_NUMBER = "400_number";

    /**
     * 典型Url链接
     */
    public static final String EXTRA_URL = "url";

    /**
     * 提取块的md5
     */
    public static final String EXTRA_MD5 = "md5";

    /**
     * 分类模型预测二级分类标签
     */
    public static final String EXTRA_MODEL_CATEGORY = "model_category";

    /**
     * 分类模型预测二级分类标签概率值
     */
    public static final String EXTRA_MODEL_CATEGORY_PROB = "model_category_prob";

    /**
     * 分类模型预测短信不安全概率值
     */
    public static final String EXTRA_MODEL_UNSAFE_PROB = "model_unsafe_prob";

    /**
     * 典型规则id
     */
    public static final String EXTRA_RULER_ID = "ruler_id";

    /**
     *匹配的第二类的分类id
     */
    public static final String EXTRA_SECOND_CLASS_ID = "second_class_id";
}
