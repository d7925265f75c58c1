// Stand-in for the barcode recognition engine SDK: kinds of codes. MEDICINE (drug tracing codes) and
// EXPRESS (waybills) are kinds the callers ask about; this engine's decoder does not tell them apart
// from other one-dimensional codes and reports those as PRODUCT.
package com.alipay.mobile.mascanengine;

public enum MaScanType {
    QR, PRODUCT, DM, PDF417, MEDICINE, EXPRESS, UNKNOWN
}
