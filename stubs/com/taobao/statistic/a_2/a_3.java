// Stand-in for the older analytics SDK's click calls under obfuscated names (a_3.a = TBS's
// Page.ctrlClicked / Adv.ctrlClicked).
package com.taobao.statistic.a_2;

import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

public class a_3 {
    public static void a(CT type, String controlName, String... args) {
        TBS.Page.ctrlClicked(type, controlName, args);
    }

    public static void a(String page, CT type, String controlName, String... args) {
        TBS.Adv.ctrlClicked(page, type, controlName, args);
    }
}
