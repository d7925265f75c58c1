/*
 * Extends the base request data with a single long cursor value.
 */
package com.briretec.im.dc.business.in;

public class DCIMHasNewConvAndMsgInData extends DCIMBaseInData {
    public long cursor;
}
