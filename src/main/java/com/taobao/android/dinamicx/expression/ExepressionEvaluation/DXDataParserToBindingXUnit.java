/*
 * Converts one value to a pixel number for BindingX through DXScreenTool, using the application
 * context from DinamicXEngine. Numbers and unitless strings are treated as ap, while strings
 * ending in "np" go through dip2px. Any thrown error, such as from an unparsable string, is
 * swallowed and the call returns Integer 0, as do wrong argument counts and other argument types.
 */
package com.taobao.android.dinamicx.expression.ExepressionEvaluation;

import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.DinamicXEngine;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;
import com.taobao.android.dinamicx.widget.utils.DXScreenTool;

/**
 * 将数据转换成为bindingx使用的像素值
 */
public class DXDataParserToBindingXUnit extends DXAbsDinamicDataParser {

    // ToBindingXUnit的parser名字
    public static final long DX_PARSER_TOBINDINGXUNIT = 6677129169796262308L;

    @Override
    public Object evalWithArgs(Object args[], DXRuntimeContext context) {
        Object result = 0;
        try {
            if (args == null || args.length != 1) {
                return result;
            }
            Object tempObj = args[0];
            if (tempObj instanceof Number) {
                result = DXScreenTool.ap2px(DinamicXEngine.getApplicationContext(), ((Number)tempObj).floatValue());
            } else if (tempObj instanceof String) {
                String tempStr = (String)tempObj;
                // The two-character suffix is cut before parsing, so "12ap" parses 12 and "12.5np"
                // parses 12.5; a bare "ap" leaves "", which fails to parse and gives 0.
                if (tempStr.endsWith("ap")) {
                    String trimStr = tempStr.substring(0, tempStr.length() - 2);
                    result = DXScreenTool.ap2px(DinamicXEngine.getApplicationContext(), Float.parseFloat(trimStr));
                } else if (tempStr.endsWith("np")) {
                    String trimStr = tempStr.substring(0, tempStr.length() - 2);
                    result = DXScreenTool.dip2px(DinamicXEngine.getApplicationContext(), Float.parseFloat(trimStr));
                } else {
                    // 无单位的字符串按 ap 转换
                    result = DXScreenTool.ap2px(DinamicXEngine.getApplicationContext(), Float.valueOf(tempStr));
                }
            }
        } catch (Throwable throwable) { }
        return result;
    }
}
