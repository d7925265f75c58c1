// Stand-in for the remote native-library loader (callers name its classes by short letters): the stages it reports and their parameters.
package com.youku.arch.solid.monitor;

public class SolidMonitor {
    public enum Stage {
        SOLID_START, SOLID_REQUEST, SOLID_LIB_START_DOWNLOAD, SOLID_LIB_DOWNLOAD, SOLID_UNZIP
    }

    public enum Params {
        ELAPSE_SINCE_LAUNCH, COST_TIME, NEED_DOWNLOAD_COUNT, NEED_DOWNLOAD_SO_LIST, LIB_NAME, SUCCESS, ERROR_MSG
    }
}
