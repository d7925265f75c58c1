// Stand-in for the virus-scan SDK's description of a found virus (ScanResult.virusInfo). No scan
// engine runs here, so no result carries one.
package com.alibaba.wlc.service.app.bean;

import java.io.Serializable;

public class VirusInfo implements Serializable {
}
