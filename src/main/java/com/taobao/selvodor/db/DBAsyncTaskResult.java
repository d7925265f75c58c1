/*
 * Holds the outcome of a database task as a payload, a status code string and a message. The
 * static factories build ready-made results: the error variants set a code (default "ERROR") and a
 * message, and the success variants set the code "SUCCESS" and the data. The instance setters
 * return this, so calls can be chained.
 */
package com.taobao.selvodor.db;

public class DBAsyncTaskResult<T> {
    private T data;
    private String code;
    private String message;

    public T getData() {
        return data;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DBAsyncTaskResult<T> data(T data) {
        this.data = data;
        return this;
    }

    public DBAsyncTaskResult<T> code(String code) {
        this.code = code;
        return this;
    }

    public DBAsyncTaskResult<T> message(String message) {
        this.message = message ;
        return this;
    }


    public static <T> DBAsyncTaskResult<T> error(String message) {
        return error("ERROR", message);
    }


    /**
     * The message field is set directly and the code through its setter; the data stays null.
     */
    public static <T> DBAsyncTaskResult<T> error(String code, String message) {
        DBAsyncTaskResult<T> msg = new DBAsyncTaskResult<T>();
        msg.message = message;
        msg.code(code);
        return msg;
    }

    public static <T> DBAsyncTaskResult<T> success() {
        // Carries null data, so a caller cannot tell it from success(null).
        return success(null);
    }

    public static <T> DBAsyncTaskResult<T> success(T data) {
        return new DBAsyncTaskResult<T>().data(data).code("SUCCESS");
    }
    /**
     * A plain int argument such as success(5) matches this overload without boxing, so Java picks
     * it over the generic one and the result is typed DBAsyncTaskResult<Integer>.
     */
    public static DBAsyncTaskResult<Integer> success(int data) {
        return new DBAsyncTaskResult<Integer>().data(data).code("SUCCESS");
    }

}
