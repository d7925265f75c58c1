// Stand-in for the WindVane web container (android.taobao.windvane.extra.jsbridge): base of the page APIs of the UC web view.
package android.taobao.windvane.extra.jsbridge;

import android.taobao.windvane.jsbridge.api.WVBase;

public class WVUCBase extends WVBase {
}
