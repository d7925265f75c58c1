/*
 * Holds the text fields of a feedback submission, with preset defaults for bizType, title and
 * description and empty strings for channel, source, category and remark.
 */
package com.tmall.wireless.screenshotfeedback.network;

public class FeedbackConfig {
    public String channel = "";
    public String source = "";
    public String category = "";
    public String remark = "";
    public String bizType = "trade";
    public String title = "摇一摇提bug";
    public String description = "摇一摇提bug摇一摇提bug";
    public String extra;


    public void setChannel(String channel) {
        // Each setter ignores null, so the field keeps its current value; extra has no default and
        // stays null until it is given a non-null value. source, category and remark have no
        // setters and are assigned directly.
        if (channel != null) {
            this.channel = channel;
        }
    }

    public void setBizType(String bizType) {
        if (bizType != null) {
            this.bizType = bizType;
        }
    }

    public void setTitle(String title) {
        if (title != null) {
            this.title = title;
        }
    }

    public void setDescription(String description) {
        if (description != null) {
            this.description = description;
        }
    }

    public void setExtra(String extra) {
        if (extra != null) {
            this.extra = extra;
        }
    }
}
