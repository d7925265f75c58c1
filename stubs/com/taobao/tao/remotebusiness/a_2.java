// Stand-in for the gateway client's business listener with system errors, under its short name.
package com.taobao.tao.remotebusiness;

public interface a_2 extends IRemoteBaseListener, c_2 {
}
