/*
 * Turns annotated entity objects into query builders and schema SQL by reflection. Each builder
 * method reads the object's own declared fields into a column map, then hands the map or a where
 * clause to a DBSelect, DBUpdate, DBDelete or DBInsert. Fields that are synthetic, named
 * serialVersionUID or marked @LocalId are never copied into these maps. String fields marked
 * @Encryption are stored in encrypted form. The "Selective" variants drop null fields, while the
 * full variants keep them. createTable and putValue share getFieldType, so a field type it does
 * not map gets no column and no insert value.
 */
package com.taobao.selvodor.db.logic;

import android.content.ContentValues;
import android.text.TextUtils;

import com.taobao.selvodor.db.DBTable;
import com.taobao.selvodor.db.Encryption;
import com.taobao.selvodor.db.LocalId;
import com.taobao.selvodor.db.utils.EncryptionUtils;
import com.taobao.diandian.util.AHLog;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DBExample {

    /**
     * Deletes by primary key equality. The key column name comes from the DBDelete built for
     * tClass.
     */
    public static DBDelete createDeleteById(Object obj, Class tClass) {
        DBDelete where = new DBDelete(tClass);
        where.getWhere().andEquals(where.getPrimaryKey(), obj);
        return where;
    }


    /**
     * Reuses the where clause of an existing select, so the delete targets the rows that select
     * would match.
     */
    public static DBDelete createDelete(DBSelect dbSelect, Class tClass) {
        DBDelete delete = new DBDelete(tClass);
        delete.setWhere(dbSelect.getWhere());
        return delete;
    }

    /**
     * Query by example: every non-null field becomes an AND-ed equality. An encrypted field is
     * compared in its encrypted form. For {name="a", age=null}, only name = "a" is added. If every
     * field is null, no condition is added.
     */
    public static DBSelect createSelect(Object updateObj) {

        DBSelect where = new DBSelect(updateObj.getClass());
        Map<String, Object> newObjMap = objectToMapSelective(updateObj);
        Set<String> keys = newObjMap.keySet();

        for (String key : keys) {
            where.getWhere().andEquals(key, newObjMap.get(key));
        }

        return where;
    }

    /**
     * Pages the result with selectPage(0, 1), as a single-row lookup by id expects.
     */
    public static DBSelect createSelectById(Object id, Class tClass) {
        DBSelect where = new DBSelect(tClass);
        where.getWhere().andEquals(where.getPrimaryKey(), id);
        where.selectPage(0, 1);
        return where;
    }

    /**
     * columnNames and columnValues are parallel arrays, and columnValues must be at least as long
     * as columnNames. Unlike createSelect, non-null pairs are OR-ed. For names {"phone","email"}
     * and values {null,"x"}, only email = "x" is added.
     */
    public static DBSelect createSelectByField(Object[] columnValues, String[] columnNames, Class tClass) {
        DBSelect where = new DBSelect(tClass);


        for (int i = 0; i < columnNames.length; i++) {
            if (columnValues[i] != null) {
                where.getWhere().orEquals(columnNames[i], columnValues[i]);
            }
        }
        where.selectPage(0, 1);

        return where;
    }

    /**
     * Uses the full map, so null fields are kept as entries and reach the update map as nulls.
     */
    public static DBUpdate createUpdate(Object updateObj, DBSelect dbSelect) {

        DBUpdate dbUpdate = new DBUpdate(updateObj.getClass());
        Map<String, Object> newObjMap = objectToMap(updateObj);
        dbUpdate.setUpdateMap(newObjMap);
        dbUpdate.setWhere(dbSelect.getWhere());
        return dbUpdate;
    }

    public static DBUpdate createUpdate( Object updateObj) {

        DBUpdate dbUpdate = new DBUpdate(updateObj.getClass());
        Map<String, Object> newObjMap = objectToMap(updateObj);
        dbUpdate.setUpdateMap(newObjMap);
        // The key value is looked up in the same map that was built from updateObj.
        String primaryKey = dbUpdate.getPrimaryKey();
        dbUpdate.getWhere().whereEquals(primaryKey,newObjMap.get(primaryKey));
        return dbUpdate;
    }


    /**
     * Only non-null fields reach the update map, so columns for null fields keep their stored
     * values.
     */
    public static DBUpdate createUpdateSelective(Object updateObj, DBSelect dbSelect) {

        DBUpdate dbUpdate = new DBUpdate(updateObj.getClass());
        Map<String, Object> newObjMap = objectToMapSelective(updateObj);
        dbUpdate.setUpdateMap(newObjMap);
        dbUpdate.setWhere(dbSelect.getWhere());
        return dbUpdate;
    }

    public static DBUpdate createUpdateSelective( Object updateObj) {

        DBUpdate dbUpdate = new DBUpdate(updateObj.getClass());
        Map<String, Object> newObjMap = objectToMapSelective(updateObj);
        dbUpdate.setUpdateMap(newObjMap);
        String primaryKey = dbUpdate.getPrimaryKey();
        dbUpdate.getWhere().whereEquals(primaryKey,newObjMap.get(primaryKey));
        return dbUpdate;
    }


    /**
     * Null fields of a supported type are inserted as SQL NULL through putValue.
     */
    public static DBInsert createInsert(Object insertObj) {

        DBInsert dbInsert = new DBInsert(insertObj.getClass());

        ContentValues newObjMap = objectToContentValues(insertObj);

        dbInsert.setInsertMap(newObjMap);
        return dbInsert;
    }

    /**
     * Null fields are left out of the insert entirely.
     */
    public static DBInsert createInsertSelective(Object insertObj) {

        DBInsert dbInsert = new DBInsert(insertObj.getClass());

        ContentValues newObjMap = objectToContentValuesSelective(insertObj);

        dbInsert.setInsertMap(newObjMap);
        return dbInsert;
    }

    /**
     * getDeclaredFields returns only the class's own fields, not inherited ones. Each remaining
     * field is read, converted and put under its field name as the column name. A field that
     * throws IllegalAccessException is logged and skipped.
     */
    private static ContentValues objectToContentValues(Object obj) {
        ContentValues map = new ContentValues();
        Class tClass = obj.getClass();
        final Field[] fields = tClass.getDeclaredFields();
        for (Field field : fields) {
            if (field.isSynthetic()) {
                continue;
            }
            //是否是serialVersionUID字段。
            if ("serialVersionUID".equals(field.getName())) {
                continue;
            }
            //是否是自增的
            if (field.getAnnotation(LocalId.class) != null) {
                continue;
            }

            //私有域的访问属性开启
            field.setAccessible(true);
            final String fieldName = field.getName();
            try {
                Object o = field.get(obj);

                //加密字段特殊处理
                Encryption encryption = field.getAnnotation(Encryption.class);
                // A null value is not an instance of String, so a null encrypted field falls
                // through to putValue and is stored as NULL.
                if (encryption != null && o instanceof String) {
                    String fieldStr = EncryptionUtils.encryptionAes((String) o);
                    // When encryption yields an empty string, the column is omitted rather than
                    // written as empty text.
                    if (!TextUtils.isEmpty(fieldStr)) {
                        map.put(fieldName, fieldStr);
                    }

                } else {
                    putValue(map, field, o);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return map;
    }


    /**
     * Same filtering as objectToContentValues, but null values are skipped before any conversion.
     */
    private static ContentValues objectToContentValuesSelective(Object obj) {
        ContentValues map = new ContentValues();
        Class tClass = obj.getClass();
        final Field[] fields = tClass.getDeclaredFields();
        for (Field field : fields) {
            if (field.isSynthetic()) {
                continue;
            }
            //是否是serialVersionUID字段。
            if ("serialVersionUID".equals(field.getName())) {
                continue;
            }
            //是否是自增的
            if (field.getAnnotation(LocalId.class) != null) {
                continue;
            }

            //私有域的访问属性开启
            field.setAccessible(true);
            final String fieldName = field.getName();
            try {
                Object o = field.get(obj);

                if (o == null) {
                    continue;
                }

                //加密字段特殊处理
                Encryption encryption = field.getAnnotation(Encryption.class);
                if (encryption != null && o instanceof String) {
                    String fieldStr = EncryptionUtils.encryptionAes((String) o);
                    // Unlike the full variant, the encrypted result is stored even when it is
                    // empty.
                    map.put(fieldName, fieldStr);
                } else {
                    putValue(map, field, o);
                }


            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * Builds a plain map with no type conversion through putValue. HashMap accepts null values, so
     * null fields stay as entries.
     */
    private static Map<String, Object> objectToMap(Object obj) {
        Map<String, Object> map = new HashMap<String, Object>();
        Class tClass = obj.getClass();
        final Field[] fields = tClass.getDeclaredFields();
        for (Field field : fields) {
            if (field.isSynthetic()) {
                continue;
            }
            //是否是serialVersionUID字段。
            if ("serialVersionUID".equals(field.getName())) {
                continue;
            }
            //是否是自增的
            if (field.getAnnotation(LocalId.class) != null) {
                continue;
            }

            //私有域的访问属性开启
            field.setAccessible(true);
            final String fieldName = field.getName();
            try {
                Object o = field.get(obj);

                //加密字段特殊处理
                Encryption encryption = field.getAnnotation(Encryption.class);
                if (encryption != null && o instanceof String) {
                    String fieldStr = EncryptionUtils.encryptionAes((String) o);
                    if (!TextUtils.isEmpty(fieldStr)) {
                        map.put(fieldName, fieldStr);
                    }
                } else {

                    map.put(fieldName, o);
                }

            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * The map built here serves as both the select conditions and the selective update values.
     */
    private static Map<String, Object> objectToMapSelective(Object obj) {
        Map<String, Object> map = new HashMap<String, Object>();
        Class tClass = obj.getClass();
        final Field[] fields = tClass.getDeclaredFields();
        for (Field field : fields) {

            if (field.isSynthetic()) {
                continue;
            }
            //是否是serialVersionUID字段。
            if ("serialVersionUID".equals(field.getName())) {
                continue;
            }
            //是否是自增的
            if (field.getAnnotation(LocalId.class) != null) {
                continue;
            }

            //私有域的访问属性开启
            field.setAccessible(true);
            final String fieldName = field.getName();
            try {
                Object o = field.get(obj);

                if (o == null) {
                    continue;
                }

                //加密字段特殊处理
                Encryption encryption = field.getAnnotation(Encryption.class);
                if (encryption != null && o instanceof String) {
                    String fieldStr = EncryptionUtils.encryptionAes((String) o);
                    map.put(fieldName, fieldStr);
                } else {
                    map.put(fieldName, o);
                }


            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    public static String dropTable(Class tClass) {
        DBTable anno = (DBTable) tClass.getAnnotation(DBTable.class);
        final String tableName = anno.tableName();
        return "DROP TABLE IF EXISTS " + tableName;
    }


    public static <T extends Class> String createTable(T tClass) {
        StringBuilder sb = new StringBuilder();
        DBTable annotation = (DBTable) tClass.getAnnotation(DBTable.class);
        final String tableName = annotation.tableName();
        AHLog.Logd("SQLiteDatabase", "tClass:" + tClass);
        sb.append("CREATE TABLE IF NOT EXISTS ").append(tableName)
                .append(" ( ");

        final Field[] fields = tClass.getDeclaredFields();

        final List<Field> declaredFields = new ArrayList<Field>();
        for (Field field : fields) {

            Class<?> fieldClass = field.getType();

            // Fields whose type getFieldType maps to "" are dropped here, so they get no column.
            if (field.isSynthetic() ||// 过滤编译器生成的属性域
                    TextUtils.isEmpty(getFieldType(fieldClass))) { // 是否是有支持的数据类型
                continue;
            }
            declaredFields.add(field);
        }
        for (int i = 0; i < declaredFields.size(); i++) {
            Field field = declaredFields.get(i);
            field.setAccessible(true);
            Type fieldType = field.getGenericType();
            // Only plain classes pass the filter above, so the generic type here is a Class.
            Class<Type> fieldClass = (Class<Type>) fieldType;
            String columnName = field.getName();
            sb.append(columnName).append(" ");
            sb.append(getFieldType(fieldClass));
            LocalId annotation1 = field.getAnnotation(LocalId.class);
            //是否自增ID
            if (annotation1 != null) {
                sb.append(" PRIMARY KEY AUTOINCREMENT");
            }
            // Appends the comma only between entries, never after the last one.
            if (i != declaredFields.size() - 1) {
                sb.append(",");
            }
        }


        sb.append(" ) ");

        return sb.toString();
    }

    public static void main(String[] args) {

        Integer a = 1;

        if (a.getClass().equals(Integer.class)) {
            System.out.println(true);
        } else {
            System.out.println(false);
        }

    }

    /**
     * Checks types in this order: String becomes TEXT; int and long, primitive or boxed, become
     * INTEGER; boolean becomes BLOB; float and double become REAL. Any other type returns "",
     * which callers treat as unsupported.
     */
    private static String getFieldType(Class fieldClass) {
        String fieldStr = "";

        AHLog.Logd("SQLiteDatabase","fieldClass:"+fieldClass);
        AHLog.Logd("SQLiteDatabase","fieldClassName:"+fieldClass.getName());

        if (fieldClass == String.class) {
            fieldStr = "TEXT";
        } else if (isInt(fieldClass)) {
            fieldStr = "INTEGER";
        } else if (isLong(fieldClass)) {
            fieldStr = "INTEGER";
        } else if (isBoolean(fieldClass)) {
            fieldStr = "BLOB";
        } else if (isFloat(fieldClass)) {
            fieldStr = "REAL";
        } else if (isDouble(fieldClass)) {
            fieldStr = "REAL";
        }
        return fieldStr;
    }

    /**
     * Converts a value to the ContentValues type matching its column type, via a text round trip.
     */
    private static void putValue(ContentValues map, Field field, Object valueObj) {
        String type = getFieldType(field.getType());

        //空值存为 NULL，而不是字符串 "null" 或解析失败
        if (valueObj == null) {
            // A null in a field of unsupported type writes nothing, just as a non-null value
            // would.
            if (!TextUtils.isEmpty(type)) {
                map.putNull(field.getName());
            }
            return;
        }

        String value = String.valueOf(valueObj);

        if ("TEXT".equals(type)) {
            map.put(field.getName(), value);
        } else if ("INTEGER".equals(type)) {
            // int and long both parse as long; for example, 5 becomes "5" and then 5L.
            map.put(field.getName(), Long.parseLong(value));
        } else if ("BLOB".equals(type)) {
            // "true" parses to true; any other text parses to false.
            map.put(field.getName(), Boolean.parseBoolean(value));
        } else if ("REAL".equals(type)) {
            // Floats widen through text, so 1.5f becomes "1.5" and then 1.5.
            map.put(field.getName(), Double.parseDouble(value));
        }

    }

    /**
     * Matches either the boxed class or the primitive, whose Class name is "double". The isInt,
     * isLong, isFloat and isBoolean checks below follow the same pattern.
     */
    private static boolean isDouble(Class fieldClass) {
        boolean flag = false;
        if (fieldClass.equals(Double.class)) {
            return true;
        } else if ("double".equals(fieldClass.getName())) {
            return true;
        }
        return flag;
    }

    private static boolean isInt(Class fieldClass) {
        boolean flag = false;

        if (fieldClass.equals(Integer.class)) {
            return true;
        } else if ("int".equals(fieldClass.getName())) {
            return true;
        }

        return flag;
    }

    private static boolean isLong(Class fieldClass) {
        boolean flag = false;
        if (fieldClass.equals(Long.class)) {
            return true;
        } else if ("long".equals(fieldClass.getName())) {
            return true;
        }
        return flag;
    }

    private static boolean isFloat(Class fieldClass) {
        boolean flag = false;
        if (fieldClass.equals(Float.class)) {
            return true;
        } else if ("float".equals(fieldClass.getName())) {
            return true;
        }
        return flag;
    }

    private static boolean isBoolean(Class fieldClass) {
        boolean flag = false;
        if (fieldClass.equals(Boolean.class)) {
            return true;
        } else if ("boolean".equals(fieldClass.getName())) {
            return true;
        }
        return flag;
    }
}
