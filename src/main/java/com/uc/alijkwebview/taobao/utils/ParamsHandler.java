package com.uc.alijkwebview.taobao.utils;

import java.util.Map;

/**
 * The app's handler of what a web page hands over to share (title, content, shareUrl ...).
 */
public interface ParamsHandler {

    void handle(Map<String, Object> params);
}
