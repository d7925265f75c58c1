/*
 * Reply that holds a list of media info items under result.
 */
package com.briretec.consult.business.out;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MediaInfoOutData implements IMTOPDataObject {
    public List<MediaInfoOutDataItem> result;
}
