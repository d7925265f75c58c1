package com.alipay.code.flow.enums;

/**
 * <p>
 * 预处理类型
 * </p>
 */
public enum PreprocessNodeType {

    /**
     *  预处理节点
     */
    PREPROCESS(0, "TextProcess", "预处理模块"),
    /**
     * 分词器节点
     */
    TOKENIZER(0, "Tokenizer", "分词器"),
    /**
     * 分词过滤节点
     */
    TOKENFILTER(0, "TokenFilter", "分词过滤");
    /**
     * 码值
     */
    private int code;
    /**
     * 模式名称
     */
    private String name;
    /**
     * 模式描述
     */
    private String desc;

    /**
     * 初始化模式
     *
     * @param code 码类型
     * @param name 模式名称
     * @param desc 模式描述
     */
    PreprocessNodeType(int code, String name, String desc) {
        // All three constants are built with code 0, so the code cannot tell them apart. The
        // getters are private and can be used only inside this enum.
        this.code = code;
        this.name = name;
        this.desc = desc;
    }

    /**
     * 获取枚举类型
     *
     * @return 返回枚举类型
     */
    private int getCode() {
        return this.code;
    }

    /**
     * 获取模式名称
     *
     * @return 返回模式名称
     */
    private String getName() {
        return this.name;
    }

    /**
     * 获取枚举描述
     *
     * @return 返回枚举描述
     */
    private String getDesc() {
        return this.desc;
    }

}
