/*
 * Content of a quoted message: its text and media id.
 */
package com.briretec.consult.data;

import java.io.Serializable;

public class ReplyCiteMessageContent implements Serializable {
    public String text;

    public String mediaId;
}
