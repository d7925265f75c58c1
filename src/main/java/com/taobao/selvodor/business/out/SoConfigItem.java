/*
 * Groups SoConfigInner download entries under an soName together with a depOn value.
 */
package com.taobao.selvodor.business.out;

import java.io.Serializable;
import java.util.List;

public class SoConfigItem implements Serializable {
    public String soName;
    public String depOn;
    public List<SoConfigInner> soConfigToClientList;
}
