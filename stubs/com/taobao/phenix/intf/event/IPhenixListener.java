// Stand-in for the phenix image loader's listener of one kind of request event.
package com.taobao.phenix.intf.event;

public interface IPhenixListener<T extends PhenixEvent> {
    boolean onHappen(T event);
}
