// Stand-in for the analytics SDK's names of the fields of a hit (the keys UTTracker.send reads).
package com.alibaba.analytics.core.model;

public enum LogField {
    PAGE, EVENTID, ARG1, ARG2, ARG3, ARGS
}
