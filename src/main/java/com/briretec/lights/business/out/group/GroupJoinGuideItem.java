/*
 * One pre-join step: text, an index, two buttons each with a type and a name, and a custom link.
 * The fields have no annotations, so the JSON keys must match the snake_case field names.
 */
package com.briretec.lights.business.out.group;

class GroupJoinGuideItem {

    public String content;
    public String index;

    public String btn1_type;
    public String btn1_name;
    public String btn2_type;
    public String btn2_name;

    /**
     * 自定义链接
     */
    public String custom_addr;
}
