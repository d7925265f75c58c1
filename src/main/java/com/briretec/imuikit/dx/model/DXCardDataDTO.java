/*
 * Serializable response wrapper pairing a DXMessageListDTO result with a publishVersion string.
 */
package com.briretec.imuikit.dx.model;

import java.io.Serializable;

import mtopsdk.mtop.domain.a_2;

public class DXCardDataDTO implements Serializable, a_2 {
    public DXMessageListDTO result;
    public String publishVersion;
}
