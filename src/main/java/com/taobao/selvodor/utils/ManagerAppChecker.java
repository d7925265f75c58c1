/*
 * Returns true only when the application's package name exactly matches one fixed package literal;
 * any other package gives false.
 */
package com.taobao.selvodor.utils;

import com.taobao.selvodor.GlobalConfig;

public class ManagerAppChecker
{
    public static boolean isManagerApp()
    {
        String pkgName = GlobalConfig.getApplication().getPackageName();
        // com.briretec.manager
        if ("com.briretec.manager".equals(pkgName))
        {
            return true;
        }
        return false;
    }
}
