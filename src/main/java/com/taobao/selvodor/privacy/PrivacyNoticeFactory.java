/*
 * Builds the privacy dialog data: a title and an HTML body for the first prompt, plus a second
 * title and a shorter HTML notice stored as the second content.
 */
package com.taobao.selvodor.privacy;

import com.briretec.client.privacy.config.PrivacyLicense;

public class PrivacyNoticeFactory {
    public static PrivacyLicense buildPrivacyNotice() {
        // Stored as secondContent below; like the main body, it embeds an inline-styled anchor
        // link to the privacy policy page.
        String disagreeNotice = "感谢您对医蝠谷平台的支持和信任。根据最新的监管政策要求，我们升级了平台相应功能，并更新了<a style=\"color:#00B386;text-decoration:none\" href=\"https://docs.example/setting_about_h5_static_page/doctor/app/privacy/policy/new\">《隐私权政策》</a>，请您务必审阅阅读，充分理解上述协议各条款。";
        PrivacyLicense license = new PrivacyLicense();
        license.title = "温馨提示";
        // Contains HTML markup (<br/> line breaks and an anchor), not plain text.
        license.content = "亲，感谢您对示例公司一直以来的信任和支持。根据最新监管政策的要求，我们更新了<a style=\"color:#00caab\"href=\"https://docs.example/setting_about_h5_static_page/doctor/app/privacy/policy/new\">《隐私权政策》</a>等，请您务必审慎阅读、充分理解上述协议各条款。同时，重点向您说明如下:<br/>1、为向您提供医蝠谷服务的相关功能（包含极速问诊、专家问诊等），我们会收集、使用必要的信息（例如：医疗资质信息、身份信息等）;<br/>2、基于您的明示授权，我们可能会获取您的设备号信息等，您有权拒绝或取消授权。<br/>3、我们会采取业界先进的安全措施保护您的信息安全;<br/>4、未经您同意，我们不会从第三方处获取、共享或向其提供您的信息;<br/>5、您可以查询、更正、删除您的个人信息，我们也提供账户注销的渠道。<br/>若您同意，请点击“同意”并开始接受我们的服务。";
        license.secondTitle = "温馨提示";
        license.secondContent = disagreeNotice;
        return license;
    }
}
