/*
 * Builds the welcome notice dialog for a signed doctor. Each text comes from the
 * "notice_content_config" config group. When a key is empty, the built-in text is used instead.
 * The doctor and organisation names are filled into the texts with String.format.
 */
package com.taobao.selvodor.util;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.selvodor.dr.portal.R;
import com.taobao.selvodor.utils.OrangeConfigCenter;
import com.taobao.alijk.view.DoctorNoticeDialog;

/**
 * 欢迎对话框帮助类
 */
public class WelcomeDialogHelper {

    public static DoctorNoticeDialog createWelcomeDialog(Context context, String doctorName, String organizeName) {
        // The title, whether configured or built in, takes the doctor name in its first %s.
        String firstTitle = String.format(getNoticeText("notice_content_config", "welcome_dialog_first_title", "亲爱的%s医生"), doctorName);
        String secondTitle = getNoticeText("notice_content_config", "welcome_dialog_second_title", "欢迎来示例平台在线执业");
        String contentTitle = getNoticeText("notice_content_config", "welcome_dialog_content_title", "为保障您的权益，请您知悉如下：");
        // A null organisation name would print as "null", so it is replaced by an empty string.
        if (TextUtils.isEmpty(organizeName)) organizeName = "";
        String textTemp = "1. 您作为“%s”的签约医师，在本平台的问诊服务费均由“%s”向您支付。\n" +
                "\n" +
                "2. 我们会对医生服务进行统一、规范的管理。请您遵守平台的相应医生管理规则，否则将面临相应的处罚。\n" +
                "\n" +
                "3. 示例公司将竭诚为您提供优质、便捷、高效的医生工作平台，感谢您的加入～";
        String contentText = getNoticeText("notice_content_config", "welcome_dialog_content_text", textTemp);
        // The same name is passed twice, for the two %s slots. A configured text with more slots
        // throws MissingFormatArgumentException.
        contentText = String.format(contentText, organizeName, organizeName);

        DoctorNoticeDialog dialog = new DoctorNoticeDialog(context, true, firstTitle, secondTitle, contentTitle, contentText);
        dialog.getHeaderLayout().setBackgroundResource(R.drawable.alih_consult_notice_header_welcome);

        return dialog;
    }

    private static String getNoticeText(String key, String subKey, String defaultText) {
        String text = OrangeConfigCenter.getInstance().getConfig(key, subKey);
        return TextUtils.isEmpty(text) ? defaultText : text;
    }

}
