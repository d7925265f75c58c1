package com.briretec.ahpermission.security.bean;

import java.io.Serializable;

/**
 * Why a permission is asked for: a title and an explanation, shown on the permission page.
 */
public class AhPermissionSecurityDescBean implements Serializable {
    public String title;
    public String content;

    public AhPermissionSecurityDescBean(String title, String content) {
        this.title = title;
        this.content = content;
    }
}
