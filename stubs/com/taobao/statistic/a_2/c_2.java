// Stand-in for the older analytics SDK's button click under an obfuscated name (c_2.a = TBS's
// Page.buttonClicked).
package com.taobao.statistic.a_2;

import com.taobao.statistic.TBS;

public class c_2 {
    public static void a(String controlName) {
        TBS.Page.buttonClicked(controlName);
    }
}
