/*
 * Response object carrying a cursor, a current timestamp, and cids entries that each pair a
 * DCIMCid with an untyped extensions map.
 */
package com.briretec.im.dc.business.out;

import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DCIMHasNewConvAndMsgOutData implements IMTOPDataObject{
    public long cursor;
    public long currentTimestamp;
    public List<DCIMHasNewConvAndMsgCids> cids;

    public static class DCIMHasNewConvAndMsgCids {
        public DCIMCid cid;
        public Map extensions;
    }
}
