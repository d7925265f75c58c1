// Stand-in for the barcode recognition engine SDK: kinds of codes.
package com.alipay.mobile.mascanengine;

public enum MaScanType {
    QR, PRODUCT, DM, PDF417, UNKNOWN
}
