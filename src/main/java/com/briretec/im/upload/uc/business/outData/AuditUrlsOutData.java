package com.briretec.im.upload.uc.business.outData;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Holds the list of strings returned in an audit reply's data field.
 */
public class AuditUrlsOutData implements IMTOPDataObject {

    public List<String>data;
}
