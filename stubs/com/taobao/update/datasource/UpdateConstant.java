// Stand-in for the update SDK's names of where update information came from.
package com.taobao.update.datasource;

public class UpdateConstant {
    public static final String SCAN = "scan";
}
