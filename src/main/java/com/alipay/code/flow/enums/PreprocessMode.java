package com.alipay.code.flow.enums;

/**
 * <p>
 * 预处理模式
 * </p>
 */
public enum PreprocessMode {

    /**
     * 常规模式
     */
    NORMAL(0, "Normal", "常规模式"),
    /**
     * 占位符模式
     */
    PLACEHOLDER(1, "Placeholder", "占位符模式"),
    /**
     * code占位符模式
     */
    CODE(2, "Code", "CODE占位符模式");
    /**
     * 码类型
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
    PreprocessMode(int code, String name, String desc) {
        this.code = code;
        this.name = name;
        this.desc = desc;
    }

    /**
     * 获取枚举类型
     *
     * @return 反馈枚举类型结果
     */
    public int getCode() {
        return this.code;
    }

    /**
     * 获取模式名称
     *
     * @return 反馈模式名称
     */
    public String getName() {
        return this.name;
    }

    /**
     * 获取枚举描述
     *
     * @return 反馈枚举描述
     */
    public String getDesc() {
        return this.desc;
    }


    /**
     * 根据码获取枚举，找不到时返回NORMAL
     *
     * @param code 码
     * @return 返回 PreprocessMode对象
     */
    public static PreprocessMode getByCode(int code) {
        // Linear scan over the three constants, whose codes are 0, 1 and 2.
        for (PreprocessMode mode: PreprocessMode.values()) {
            if (code == mode.getCode()) {
                return mode;
            }
        }
        // An unknown code falls back to NORMAL, so callers never get null here.
        return PreprocessMode.NORMAL;
    }

    /**
     * 根据名称获取枚举，找不到时返回NORMAL
     *
     * @param name 名称
     * @return 返回 PreprocessMode对象
     */
    public static PreprocessMode getByName(String name) {
        for (PreprocessMode mode: PreprocessMode.values()) {
            // Case-sensitive match on the English name, such as "Placeholder"; a null name throws
            // NullPointerException here.
            if (name.equals(mode.getName())) {
                return mode;
            }
        }
        // An unknown name also yields NORMAL, so a misspelt name quietly selects the normal mode.
        return PreprocessMode.NORMAL;
    }

}
