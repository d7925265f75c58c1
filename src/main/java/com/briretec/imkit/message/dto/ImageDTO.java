/*
 * Carries an image's pic string and its thumbnail height and width as ints.
 */
package com.briretec.imkit.message.dto;

import com.briretec.client.base.BaseDO;

public class ImageDTO implements BaseDO {
    public String pic;
    public int thumbHeight;
    public int thumbWidth;
}
