/*
 * Reuses AHIMGetConversationOutData unchanged under this package; adds no members.
 */
package com.briretec.im.dc.business.out;

import com.briretec.im.business.out.AHIMGetConversationOutData;

public class DCIMConvOutData extends AHIMGetConversationOutData {
}
