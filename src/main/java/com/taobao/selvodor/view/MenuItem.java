/*
 * A menu entry holds an id and either a title with a color, an icon-font string with a color, or
 * an icon resource id, each set by its own constructor, with a getter and setter for every field.
 */
package com.taobao.selvodor.view;

public class MenuItem {
    private int id;
    private String title;
    /**
     * Stays 0 unless the icon constructor or setIcon sets it; both text-based constructors leave
     * it 0.
     */
    private int icon = 0;
    private String iconFont;
    /**
     * The icon-only constructor leaves the color at 0.
     */
    private int color = 0;

    public MenuItem(int id, final String title, int color) {
        this.id = id;
        this.title = title;
        this.color = color;
    }

    /**
     * The (int, int, String) parameter order tells this overload apart from the (int, String, int)
     * title constructor.
     */
    public MenuItem(int id, final int color, final String iconFont) {
        this.id = id;
        this.iconFont = iconFont;
        this.color = color;
    }

    public MenuItem(int id, final int icon) {
        this.id = id;
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconFont() {
        return iconFont;
    }

    public void setIconFont(String iconFont) {
        this.iconFont = iconFont;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
