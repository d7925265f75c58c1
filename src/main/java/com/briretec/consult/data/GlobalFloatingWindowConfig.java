/*
 * Configuration holding the doctor white list for a global floating window.
 */
package com.briretec.consult.data;

import java.util.List;

public class GlobalFloatingWindowConfig {
    public List<String> doctor_white_list;
}
