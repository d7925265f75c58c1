/*
 * Keeps device exclusion sets keyed by "manufacturer/model" strings. A fixed set filled in the
 * constructor is checked for any given pair, and a separate set is checked against the running
 * device.
 */
package com.briretec.scan.device;

import com.alibaba.wireless.security.aopsdk.replace.android.os.Build;

import java.util.HashSet;
import java.util.Set;

/**
 * 设备黑名单
 * 负责处理已知不适用的设备
 */
public class DeviceBlacklist {

    /**
     * 已知的不适用设备
     */
    private Set<String> knownBadDevices = new HashSet<>();
    
    /**
     * 当前设备的黑名单状态
     */
    private Set<String> runtimeBadDevices;
    
    public DeviceBlacklist() {
        knownBadDevices.add("samsung/SCH-I739");
        knownBadDevices.add("LENOVO/Lenovo A820t");
        
        runtimeBadDevices = new HashSet<>();
    }
    
    /**
     * 检查设备配对是否适用
     * @param manufacturer 制造商
     * @param model 设备型号
     * @return 是否适用
     */
    public boolean isPairAllowed(String manufacturer, String model) {
        // Matching is exact and case-sensitive: ("LENOVO", "Lenovo A820t") forms a listed key and
        // gives false, while ("lenovo", "Lenovo A820t") gives true. A null part becomes the text
        // "null".
        String pair = manufacturer + "/" + model;
        return !knownBadDevices.contains(pair);
    }
    
    /**
     * 检查当前设备是否适用
     * @return 是否适用
     */
    public boolean isDeviceAllowed() {
        try {
            // Reads the device values through the imported Build wrapper and checks only
            // runtimeBadDevices, not the fixed set; anything thrown is rethrown unchanged.
            String pair = Build.getMANUFACTURER() + "/" + Build.getMODEL();
            return !runtimeBadDevices.contains(pair);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
