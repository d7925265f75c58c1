package com.briretec.video.framework.model.data.material;

/**
 * A category of the paster/filter materials: its title, its material type (1, 3, 5 ...) and the
 * key its materials are stored under.
 */
public class MaterialCategory {
    private String title;
    private int type;
    private String key;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
