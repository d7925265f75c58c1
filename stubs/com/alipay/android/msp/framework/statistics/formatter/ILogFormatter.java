// Stand-in for the cashier SDK's statistics formatter interface: a log field, field container or
// record formats itself to its text line.
package com.alipay.android.msp.framework.statistics.formatter;

public interface ILogFormatter {
    String format();
}
