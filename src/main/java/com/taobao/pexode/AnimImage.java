/*
 * A source-only annotation whose int constants tag animation formats, with -1 meaning no format.
 */
package com.taobao.pexode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Anim image define of Pexode
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AnimImage{
    int NULL = -1;
    int GIF = 0;
    int APNG = 1;
    int WEBP = 2;
    int HEIC = 3;
}
