/*
 * Pairs a content type string with its content string; the constructor sets both, and the fields
 * stay publicly writable.
 */
package com.briretec.imuikit.dx.model;

public class DXMessageItemDTO {
    public String contentType; // 元信息类型
    public String content;  // 元信息内容

    public DXMessageItemDTO(String contentType, String content) {
        this.contentType = contentType;
        this.content = content;
    }
}
