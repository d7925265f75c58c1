package com.briretec.lights.activity;

/**
 * 加群引导：在透明窗口上打开 intent 中 url 指向的网页，页面实现与半屏网页弹窗相同
 */
public class LightsTransparentBrowserActivity extends LightsWebViewHalfPopUpActivity {
}
