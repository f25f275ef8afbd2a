/*
 * Report record for a post or item, built up through setters: item and user ids, item and post
 * types, a report tag and a message. The class has no getters, and nothing in it reads the fields
 * back.
 */
package com.pelvatro.christian_community.models;

public class PostReportModel {

    private String item_uid;
    private String user_uid;
    private int item_type;

    private int post_type;

    private String report_tag;
    private String report_msg;

    public void setItem_uid(String item_uid) {
        this.item_uid = item_uid;
    }

    public void setUser_uid(String user_uid) {
        this.user_uid = user_uid;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    public void setPost_type(int post_type) {
        this.post_type = post_type;
    }

    public void setReport_tag(String report_tag) {
        this.report_tag = report_tag;
    }

    public void setReport_msg(String report_msg) {
        this.report_msg = report_msg;
    }
}
