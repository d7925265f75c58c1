/*
 * Plain holder pairing card and content type codes with a DXDowngradeCardContent.
 */
package com.briretec.imuikit.dx.model;

public class DXDowngradeCardDTO {
    public int cardType;
    public int contentType;
    public DXDowngradeCardContent content;
}
