/*
 * Turns model objects into Android ContentValues and builds literal SQL text. toContentValues
 * walks an object's declared fields by reflection and passes each kept value to putField. putField
 * uses sqlTypeOf to choose how the value is stored. formatQuery and buildCidWhereClause double any
 * single quote inside a value before wrapping it in quotes.
 */
package com.briretec.him.db.util;

import android.content.ContentValues;

import com.alibaba.fastjson.JSON;
import com.briretec.him.db.model.Ignore;
import com.taobao.diandian.util.LogFacade;

import java.lang.reflect.Field;
import java.util.List;

public class SqliteUtil {

    /**
     * Field names become column keys. A field is left out when it is synthetic, is
     * serialVersionUID, carries Ignore with either flag value, or holds null.
     */
    public static <T> ContentValues toContentValues(T object) {
        ContentValues contentValues = new ContentValues();
        if (object == null) {
            return contentValues;
        }
        // getDeclaredFields covers only the object's own class, so fields inherited from a
        // superclass are not written.
        for (Field field : object.getClass().getDeclaredFields()) {
            try {
                if (field.isSynthetic() || "serialVersionUID".equals(field.getName())) {
                    continue;
                }
                Ignore ignore = field.getAnnotation(Ignore.class);
                if (ignore != null) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(object);
                if (value == null) {
                    continue;
                }
                putField(contentValues, field, value);
            } catch (Exception e) {
                // A failure on one field is logged and the loop moves on, so the result then lacks
                // that column.
                LogFacade.w("HAIM.SQLite", "getInsertArgs failed: ", e);
            }
        }
        return contentValues;
    }


    /**
     * Inlines the arguments: each ? becomes '%s', and String.format then fills them in order. For
     * example, "cid=?" with {"a'b"} gives cid='a''b'. Every ? turns into a placeholder and
     * String.format reads every %, so the query should hold one ? per argument and no % sign. A
     * null argument becomes 'null'.
     */
    public static String formatQuery(String query, Object[] bindArgs) {
        if (bindArgs == null) {
            return query;
        }
        query = query.replace("?", "'%s'");
        // 转义参数中的单引号，避免破坏SQL语句
        Object[] escapedArgs = new Object[bindArgs.length];
        for (int i = 0; i < bindArgs.length; i++) {
            escapedArgs[i] = String.valueOf(bindArgs[i]).replace("'", "''");
        }
        return String.format(query, escapedArgs);
    }

    /**
     * Joins one equality test per cid with OR, e.g. [a, b] gives cid='a' OR cid='b'. An empty list
     * gives an empty string.
     */
    public static String buildCidWhereClause(List<String> cids) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < cids.size(); i++) {
            if (i > 0) {
                sb.append(" OR ");
            }
            // 转义cid中的单引号，避免破坏SQL语句
            sb.append("cid='").append(String.valueOf(cids.get(i)).replace("'", "''")).append("'");
        }
        return sb.toString();
    }

    //--------------------------------------------------------------------------------------------------
    // Private method,只在本类使用
    private static String sqlTypeOf(Class type) {
        // Maps a field's class to the label that putField switches on. int and long both map to
        // INTEGER, and float and double to REAL. Anything else, such as maps, lists or nested
        // models, maps to OBJECT and is stored as fastjson text.
        if (type == String.class) {
            return "TEXT";
        }
        if (isInteger(type)) {
            return "INTEGER";
        }
        if (isLong(type)) {
            return "INTEGER";
        }
        if (isBoolean(type)) {
            return "BLOB";
        }
        if (isFloat(type)) {
            return "REAL";
        }
        if (isDouble(type)) {
            return "REAL";
        }
        return "OBJECT";
    }

    private static void putField(ContentValues contentValue, Field field, Object value) {
        String type = sqlTypeOf(field.getType());
        // Every numeric branch parses this text form, so an Integer 5 becomes "5" and then 5L
        // under INTEGER, and a float is widened to a double.
        String stringValue = String.valueOf(value);
        if ("TEXT".equals(type)) {
            contentValue.put(field.getName(), stringValue);
        } else if ("INTEGER".equals(type)) {
            contentValue.put(field.getName(), Long.parseLong(stringValue));
        } else if ("BLOB".equals(type)) {
            contentValue.put(field.getName(), Boolean.parseBoolean(stringValue));
        } else if ("REAL".equals(type)) {
            contentValue.put(field.getName(), Double.parseDouble(stringValue));
        } else {
            contentValue.put(field.getName(), JSON.toJSONString(value));
        }
    }

    private static boolean isDouble(Class cl) {
        return (cl.equals(Double.class)) || ("double".equals(cl.getName()));
    }

    private static boolean isInteger(Class cl) {
        return (cl.equals(Integer.class)) || ("int".equals(cl.getName()));
    }

    private static boolean isLong(Class cl) {
        return (cl.equals(Long.class)) || ("long".equals(cl.getName()));
    }

    private static boolean isFloat(Class cl) {
        return (cl.equals(Float.class)) || ("float".equals(cl.getName()));
    }

    private static boolean isBoolean(Class cl) {
        return (cl.equals(Boolean.class)) || ("boolean".equals(cl.getName()));
    }
}
