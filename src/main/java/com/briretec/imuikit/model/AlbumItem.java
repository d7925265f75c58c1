/*
 * Plain data holder for one emoji album as delivered over MTOP, carrying its emoji list,
 * identifiers, display fields and collected flag.
 */
package com.briretec.imuikit.model;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AlbumItem implements IMTOPDataObject {

    public String album_flag;
    public List<EmojiItem> emoji_infos;
    public String album_id;
    public String album_icon;
    public String status;
    public AlbumSourceInfo source_info;
    public String album_name;
    public String album_type;
    public boolean collect;
}
