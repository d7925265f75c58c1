/*
 * Pairs a type string with a key for fetching user tags.
 */
package com.briretec.imuikit.model;

public class UserTagFetcher {

    public String type;
    public String key;

    public UserTagFetcher(String type, String key) {
        this.type = type;
        this.key = key;
    }
}
