package com.alibaba.ailabs.ar.result.track3d;

/**
 * One 3D object the native tracker follows: its name and pose.
 */
public class Track3DResult {
    public String targetName;
    public float[] pose;
}
