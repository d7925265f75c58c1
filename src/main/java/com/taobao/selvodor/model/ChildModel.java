/*
 * Serializable pair of a code and a name. It has setters but no getters, so readers use the public
 * fields.
 */
package com.taobao.selvodor.model;

import java.io.Serializable;

/**
 * ChildModel as the server returns it.
 */
public class ChildModel implements Serializable {
    public String code;
    public String name;

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
