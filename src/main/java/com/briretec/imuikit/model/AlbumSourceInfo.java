/*
 * Holds only the source name attached to an album.
 */
package com.briretec.imuikit.model;

public class AlbumSourceInfo {
    public String name;
}
