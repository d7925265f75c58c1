// Stand-in for the Weex host's error result of a navigation bar call: a result code, a message
// and extra values for the page.
package com.alibaba.aliweex;

import java.util.Map;

public class WXError {
    public String result;
    public String message;
    public Map<String, String> options;
}
