/*
 * Adds nothing to DianApiInData. CreateCommentInData extends it.
 */
package com.briretec.consult.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class ConsultApiIndata extends DianApiInData {
}
