/*
 * Holds three string lists, keyed admin, receiver and sender.
 */
package com.briretec.lights.business.out;

import java.util.List;

public class LightsLongClickConfigItem {
    public List<String> admin;
    public List<String> receiver;
    public List<String> sender;
}
