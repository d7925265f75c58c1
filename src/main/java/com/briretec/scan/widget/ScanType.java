package com.briretec.scan.widget;

/**
 * What the scan page recognizes; each kind names the engine type of the scan service.
 */
public enum ScanType {
    SCAN_MA("MA");

    private final String bqcScanType;

    ScanType(String bqcScanType) {
        this.bqcScanType = bqcScanType;
    }

    public String toBqcScanType() {
        return bqcScanType;
    }
}
