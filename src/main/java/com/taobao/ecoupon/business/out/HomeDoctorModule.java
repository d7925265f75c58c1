/*
 * Describes one doctor module tile: text, icon and picture URLs, a target URL and an optional
 * badge with its text and colors.
 */
package com.taobao.ecoupon.business.out;

public class HomeDoctorModule {
    public String text;
    public String iconUrl;
    public String picUrl;
    public String url;
    public IconVO iconVO;
    public static class IconVO {
        public String iconText;
        public String iconBackColor;
        public String iconFontColor;
    }
}
