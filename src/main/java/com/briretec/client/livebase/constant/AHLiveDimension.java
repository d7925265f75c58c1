/*
 * Three resolution levels, declared from lowest to highest.
 */
package com.briretec.client.livebase.constant;

public enum AHLiveDimension {
    DIMENSION_320P,
    DIMENSION_720P,
    DIMENSION_1080P
}
