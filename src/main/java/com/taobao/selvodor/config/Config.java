/*
 * Holds one snapshot of app settings as public fields, each tagged with @ConfigKey naming the key
 * it is stored under. ConfigReader fills an instance by reflection from SharedPreferences or the
 * remote config group, and each field's initializer stays as the default whenever its key is
 * absent.
 */
package com.taobao.selvodor.config;

/**
 * 字段通过 @ConfigKey 与配置中心及本地存储的 key 对应，不要修改名字
 *
 */
public class Config {

	// 支付流实验开关 
	@ConfigKey(key = "payflow")
	public int pay_flow = 0;

	// Push服务开关 
	@ConfigKey(key = "push_switcher")
	public String PUSH_SWITCHER = "true";

    // https开关
	@ConfigKey(key = "use_https")
	public String USE_HTTPS = "true";

	// 证书校验开关
	@ConfigKey(key = "https_verify")
	public String HTTPS_VERIFY = "true";

	// sso开关
	@ConfigKey(key = "sso_switch")
    public String SSO_SWITCHER = "true";

	// 是否使用webp策略
	@ConfigKey(key = "webp_switcher")
	public String WEBP_SWITCHER = "true";

	// 图片质量2g
	@ConfigKey(key = "image_quality_2g")
	public String IMAGE_QUALITY_2G = "q50";

	// 图片质量wifi
	@ConfigKey(key = "image_quality_wifi")
	public String IMAGE_QUALITY_WIFI = "q90";

    /**
     * Comma-separated list held as one String.
     */
    @ConfigKey(key = "img_suffixs")
    public String IMAGE_SUFFIXS = "jpg,png,gif,jpeg,webp";

    @ConfigKey(key = "img_except_case")
    public String IMAGE_EXCEP_CASE = null;

	// speech recognizer enable
	@ConfigKey(key = "speech_recognizer_enable")
	public boolean SPEECH_RECOGNIZER_ENABLE = true;

	//外卖提示dialog弹窗提示开开关
	@ConfigKey(key = "waimai_tip_enable")
	public int waimai_tip_enable = 1;

	//外卖提示弹窗距离
	@ConfigKey(key = "waimai_tip_distance")
	public int waimai_tip_distance = 2000;

	/**
	 * Read and written as an int, like the other int switches, default 1.
	 */
	@ConfigKey(key = "waimai_hot_enable")
	public int waimai_hot_enable = 1;

	//强制更新
	@ConfigKey(key = "wifi_force_update")
	public boolean WIFI_FORCE_UPDATE = false;

	//自动选取的距离阈值
	@ConfigKey(key = "autopick_distance")
	public int AUTOPICK_DISTANCE = 1500;
}
