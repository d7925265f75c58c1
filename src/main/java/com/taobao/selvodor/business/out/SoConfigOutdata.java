/*
 * Top-level serializable holder for the SoConfigItem list. toString defers to the list's own
 * toString, and SoConfigItem defines none, so items print with Object's default form.
 */
package com.taobao.selvodor.business.out;

import java.io.Serializable;
import java.util.List;

public class SoConfigOutdata implements Serializable {
    public List<SoConfigItem> applicationSoConfig;

    @Override
    public String toString() {
        return "SoConfigOutdata{" +
                "applicationSoConfig=" + applicationSoConfig +
                '}';
    }
}
