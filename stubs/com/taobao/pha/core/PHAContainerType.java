// Stand-in for the PHA container's kinds of container.
package com.taobao.pha.core;

public enum PHAContainerType {
    GENERIC,
    MINIAPP
}
