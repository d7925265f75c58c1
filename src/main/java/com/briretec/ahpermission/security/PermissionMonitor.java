/*
 * Reports each permission decision to the monitoring client twice: once as a stat whose dimension
 * keys match those registered in the static block, and once as a log record carrying the path
 * parameters and the page environment.
 */
package com.briretec.ahpermission.security;

import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMStat;
import com.briretec.client.monitor.AHMonitor;

import java.util.Arrays;

public class PermissionMonitor {

    static {
        // Runs once, when the class is first used, so the SECURITY/permission schema is registered
        // before reportPermission commits its first stat.
        AHMonitor.register("SECURITY", "permission", Arrays.asList("cost"),
                Arrays.asList("env", "permission", "path", "result"));
    }

    public static void reportPermission(String pageEnv, String permission, String pagePath, String pathParam, String result) {
        AHMStat stat = new AHMStat("SECURITY", "permission");
        stat.addDimensionValue("path", pagePath);
        stat.addDimensionValue("permission", permission);
        stat.addDimensionValue("env", pageEnv);
        stat.addDimensionValue("result", result);
        // The cost measure is always sent as "0".
        stat.addMeasureValue("cost", "0");
        AHMonitor.commitStat(stat);

        AHMLog log = new AHMLog("SECURITY", "permission", pagePath, result);
        log.setInfo(pathParam);
        log.setExtId(permission);
        log.setExt1(pageEnv);
        AHMonitor.log(log);
    }
}
