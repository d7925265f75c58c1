/*
 * Plain data holder for one image: pic and thumbnail strings, their heights and widths, and a
 * platform code.
 */
package com.briretec.imuikit.message.dto;

import mtopsdk.mtop.domain.a_2;

public class ImageItemDTO implements a_2 {
    public String pic;
    public int height;
    public int width;
    public int platform;
    public String thumbnail;
    public int thumbHeight;
    public int thumbWidth;
}
