package com.alipay.code.utils.text;

/**
 * Entity category of a term. TextTermUtils.toJSON writes getName() into the entity_type field, so
 * renaming a value changes that output.
 */
public enum EntityType {
    //other
    OTHER(0, "其他"),
    //数字
    NUMBER(1,"数字"),
    //HTML标签
    HTML(2, "HTML标签"),
    //链接
    URL(3,"链接"),
    //表情符
    EMOJI(4,"表情符"),
    //手机号码
    CELLPHONE(5,"手机号码"),
    //邮箱地址
    EMAIL(6,"邮箱地址"),
    //身份证号
    ID(7,"身份证号"),
    //昵称
    NICKNAME(8,"昵称"),
    //股票代码
    STOCK_CODE(9, "股票代码"),
    //时间
    TIME(10, "时间"),
    //微信号
    WEIXIN(11, "微信号"),
    //QQ号
    QQ(12, "QQ号"),
    //拼音
    PINYIN(13, "拼音");

    private int code;
    private String name;

    EntityType(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
