/*
 * Serializable result holder whose single data field defaults to "A".
 */
package com.briretec.imuikit.dx.model;

import java.io.Serializable;

import mtopsdk.mtop.domain.a_2;

public class DXABTestResult implements Serializable, a_2 {
    public String data = "A";
}
