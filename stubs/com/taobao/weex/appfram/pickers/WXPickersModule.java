// Stand-in for Weex's pickers module (com.taobao.weex.appfram.pickers): the date and time pickers
// a page opens; subclasses supply them.
package com.taobao.weex.appfram.pickers;

import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.Map;

public class WXPickersModule extends WXModule {

    public void pickDate(Map<String, Object> options, JSCallback callback) {
    }

    public void pickTime(Map<String, Object> options, JSCallback callback) {
    }
}
