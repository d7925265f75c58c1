/*
 * Plain record of a virus verdict; every field starts as null, false or 0.
 */
package com.ali.money.shield.mssdk.app.bean;

public class VirusInfo {
    public String desc;
    public String genuinePkgName;
    public boolean isCTU;
    public int level;
    public String name;
    public int type;

    public VirusInfo() {
    }
}
