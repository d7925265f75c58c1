// Stand-in for the older analytics SDK's control types (the kind of control a click hit names).
package com.taobao.statistic;

public enum CT {
    Button, ListItem, Image, Text, Other
}
