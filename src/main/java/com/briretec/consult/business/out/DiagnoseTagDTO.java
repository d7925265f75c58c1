/*
 * Diagnosis tag with a name, a numeric id and an exists flag, as plain fields without the mtop
 * marker interface.
 */
package com.briretec.consult.business.out;

public class DiagnoseTagDTO {
    //标签名字
    public String tagName;
    //标签ID
    public int tagId;
    public boolean exists;
}
