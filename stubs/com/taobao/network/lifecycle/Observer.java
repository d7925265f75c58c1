// Stand-in for the network lifecycle's observer: registered with Subject, which walks its
// observers on each notify. No members are called here.
package com.taobao.network.lifecycle;

public interface Observer {
}
