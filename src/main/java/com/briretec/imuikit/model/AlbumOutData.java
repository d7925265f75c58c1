/*
 * Album payload of the response: the album list plus timestamp, result code, message, image URL
 * and hash fields.
 */
package com.briretec.imuikit.model;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AlbumOutData implements IMTOPDataObject {
    public long timestamp;
    public long rescode;
    public List<AlbumItem> albums;
    public String message;
    public String imgurl;
    public String hash;
}
