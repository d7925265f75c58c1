// Stand-in for the gateway client's business listener under its short name.
package com.taobao.tao.remotebusiness;

public interface c_2 extends IRemoteListener {
}
