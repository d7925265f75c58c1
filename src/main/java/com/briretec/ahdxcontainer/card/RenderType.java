/*
 * String tags that name the DinamicX and native render kinds.
 */
package com.briretec.ahdxcontainer.card;

/**
 * 渲染类型，用来区分由dx渲染还是native渲染
 */
public class RenderType {

    public static String dxType = "dx";
    public static String nativeType = "native";
}
