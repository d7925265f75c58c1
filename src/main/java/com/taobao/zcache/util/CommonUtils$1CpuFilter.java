/*
 * Accepts files named "cpu" followed by exactly one digit, such as cpu0 through cpu9, unless an
 * installed IpChange handler answers the call instead.
 */
package com.taobao.zcache.util;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

public class CommonUtils$1CpuFilter implements FileFilter {
    public static transient IpChange $ipChange;

    @Override
    public boolean accept(File file) {
        final boolean result;

        if ($ipChange != null) {
            result = (Boolean) $ipChange.ipc$dispatch("accept.(Ljava/io/File;)Z", new Object[]{this, file});
        } else {
            // Pattern.matches needs the whole name to match, so cpu10 and cpufreq are both
            // rejected.
            if (Pattern.matches("cpu[0-9]", file.getName())){
                result = true;
            }else{
                result = false;
            }
        }

        return  result;
    }
}
