/*
 * Outcome of a database call: a status code, the kind of write, and a value such as a row id, an
 * update count or a query list. A fresh instance reports success until retCode is changed.
 */
package com.briretec.him.db.operator;

public class DbResult {
    /**
     * Failure codes are negative, and isOk tests only for CODE_OK.
     */
    public static int CODE_OK = 0;
    public static int CODE_ERR_EXCEPTION = -1001;
    public static int CODE_ERR_NO_ROWS = -1002;
    public static int CODE_ERR_INVALID = -1003;
    public static int CODE_ERR_UNAVAILABLE = -1004;

    /**
     * operation stays 0 when neither applies, as for deletes and the static factory results.
     */
    public static int OP_UPDATE = 1;
    public static int OP_INSERT = 2;

    /**
     * Declared long while the codes are int; the codes widen on assignment and comparison.
     */
    public long retCode = CODE_OK;
    public String message;
    public String extra;
    public int operation;
    public Object value;

    public DbResult() {}

    public DbResult(long retCode) {
        this.retCode = retCode;
    }

    public static DbResult exception() {
        return new DbResult(CODE_ERR_EXCEPTION);
    }

    public static DbResult noRows() {
        return new DbResult(CODE_ERR_NO_ROWS);
    }

    public static DbResult unavailable() {
        return new DbResult(CODE_ERR_UNAVAILABLE);
    }

    public static DbResult success(Object result) {
        DbResult dbResult = new DbResult();
        dbResult.value = result;
        dbResult.retCode = CODE_OK;
        return dbResult;
    }

    public boolean isOk() {
        return retCode == CODE_OK;
    }

    @Override
    public String toString() {
        return "DBResult{" +
            "retCode=" + retCode +
            ", operation=" + operation +
            ", result=" + value +
            '}';
    }
}
