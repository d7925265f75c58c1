/*
 * MTOP response wrapper holding status, message and trace around the album payload.
 */
package com.briretec.imuikit.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AlbumListOutData implements IMTOPDataObject {

    public String status;
    public AlbumOutData data;
    public String message;
    public String trace;

}
