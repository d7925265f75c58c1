/*
 * Keeps one private list of strings, created empty for each instance.
 */
package com.tmall.wireless.screenshotfeedback.alibaba;

import java.util.ArrayList;

public class AliEmployeeHelper {

    private ArrayList<String> aliNetSsidList = new ArrayList<>();
}
