/*
 * Plain mutable pair of a title and an integer index.
 */
package com.briretec.video.business.music.audio;

public class MusicMeta {
    public String title;
    public int index;
}
