// Stand-in for the config center's pushed command (xcmd) body, parsed from JSON: action f ("u" =
// update), the config groups d, and the versions av / cv.
package com.taobao.wswitch.model;

import java.util.List;

public class XcmdContent {
    public String f;
    public List<XcmdGroupEntity> d;
    public String av;
    public String cv;
}
