// Stand-in for the camera scan service SDK: the base of every recognition result an engine reports.
package com.alipay.mobile.bqcscanservice;

public class BQCScanResult {
}
