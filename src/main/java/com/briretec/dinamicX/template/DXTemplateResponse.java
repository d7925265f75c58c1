/*
 * Holds the reply listing templates per scene: one Result per scene type, each with its template
 * entries as plain strings such as name, version, url and tid.
 */
package com.briretec.dinamicX.template;

import java.io.Serializable;
import java.util.List;

/**
 * 场景模板列表接口的返回：每个场景一组模板
 */
public class DXTemplateResponse implements Serializable {
    public List<Result> result;

    public static class Result implements Serializable {
        public String sceneType;
        public List<TemplateItem> templateList;

        public static class TemplateItem implements Serializable {
            public String name;
            public String version;
            public String url;
            public String desc;
            public String tid;
            public String extension;
            public String cardType;
        }
    }
}
