/*
 * Serializable fulfilment record: call-button flag held as an int, schedule count and time,
 * execution status and refund reason.
 */
package com.briretec.consult.business.out;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class TidyFulfilVO implements Serializable, IMTOPDataObject {

    public int showCallButton;

    public int scheduleTimes;
    public String scheduleTime;

    public String executeStatus;

    public String refundReason;

}
