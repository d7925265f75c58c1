// Stand-in for the UC utility library's memory info: the device's total RAM in kB, read from
// /proc/meminfo (0 when it cannot be read).
package com.uc.util.base.system;

import java.io.BufferedReader;
import java.io.FileReader;

public class MemoryUtil {

    public static long getRamSize() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    return Long.parseLong(line.replaceAll("[^0-9]", ""));
                }
            }
        } catch (Exception ignored) {
        }
        return 0;
    }
}
