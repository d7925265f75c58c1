/*
 * Wraps a message body as a contentType number plus one slot for each part model (text, custom,
 * photo, audio, video, geo, struct and link), at MessagePack indexes 1 to 9.
 */
package com.briretec.him.model;

import com.briretec.client.msgpacklite.MsgPackField;
import com.briretec.client.msgpacklite.MessagePackable;

public class ContentModel implements MessagePackable {
    @MsgPackField(index = 1)
    public int contentType;

    @MsgPackField(index = 2)
    public TextContentModel Text;

    @MsgPackField(index = 3)
    public CustomContentModel custom;

    @MsgPackField(index = 4)
    public PhotoContentModel photo;

    @MsgPackField(index = 5)
    public AudioContentModel audio;

    @MsgPackField(index = 6)
    public VideoContentModel video;

    @MsgPackField(index = 7)
    public GeoContentModel geo;

    @MsgPackField(index = 8)
    public StructContentModel structContent;

    @MsgPackField(index = 9)
    public LinkContentModel link;

    /**
     * Assigns the value to the field whose MsgPackField index equals seq. A nested value must
     * already be an instance of the matching model class, or the cast throws ClassCastException. A
     * seq outside 1 to 9 changes nothing.
     */
    @Override
    public void decode(int seq, Object value) {
        switch (seq) {
            case 1:
                contentType = (int) value;
                break;
            case 2:
                Text = (TextContentModel) value;
                break;
            case 3:
                custom = (CustomContentModel) value;
                break;
            case 4:
                photo = (PhotoContentModel) value;
                break;
            case 5:
                audio = (AudioContentModel) value;
                break;
            case 6:
                video = (VideoContentModel) value;
                break;
            case 7:
                geo = (GeoContentModel) value;
                break;
            case 8:
                structContent = (StructContentModel) value;
                break;
            case 9:
                link = (LinkContentModel) value;
            default:
                break;
        }
    }
}
