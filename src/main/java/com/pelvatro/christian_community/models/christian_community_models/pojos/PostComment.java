/*
 * Mutable data holder for one comment on a post: ids, author profile fields, the comment text with
 * translation fields, counters and per-viewer flags. Every field has a plain getter and setter
 * with no checks. The no-argument constructor leaves strings null, counters at 0 and primitive
 * flags false. The Boolean-typed members, is_my_comment and the argument of setShow_original_text,
 * are where null needs care, because auto-unboxing a null Boolean throws.
 */
package com.pelvatro.christian_community.models.christian_community_models.pojos;

public class PostComment {

    private String comment_uid;
    private String post_uid;
    private int post_type;
    private String user_uid;
    private String user_name;
    private String country_name;
    private String profile_picture_url;
    private String country_flag;
    private String comment;
    private String title;
    private int reply_counts;
    private int number_of_likes;
    private String date_commented;

    private String parent_comment_uid;
    private String translation_msg;
    private String original_text;
    private boolean user_liked;
    /**
     * Boxed so it can hold null, meaning not set; unlike the primitive flags beside it, it does
     * not default to false.
     */
    private Boolean is_my_comment;
    private boolean show_original_text;

    public PostComment() {
    }

    public String getComment() {
        return comment;
    }

    public String getComment_uid() {
        return comment_uid;
    }

    public String getCountry_flag() {
        return country_flag;
    }

    public String getCountry_name() {
        return country_name;
    }

    public String getDate_commented() {
        return date_commented;
    }

    public int getNumber_of_likes() {
        return number_of_likes;
    }

    public String getOriginal_text() {
        return original_text;
    }

    public String getParent_comment_uid() {
        return parent_comment_uid;
    }

    public int getPost_type() {
        return post_type;
    }

    public String getPost_uid() {
        return post_uid;
    }

    public String getProfile_picture_url() {
        return profile_picture_url;
    }

    public int getReply_counts() {
        return reply_counts;
    }

    public String getTitle() {
        return title;
    }

    public String getTranslation_msg() {
        return translation_msg;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_uid() {
        return user_uid;
    }

    /**
     * Returns the boxed value as stored, so it may be null; a caller that unboxes it, for example
     * in an if condition, throws NullPointerException when it was never set.
     */
    public Boolean isIs_my_comment() {
        return is_my_comment;
    }

    public boolean isShow_original_text() {
        return show_original_text;
    }

    public boolean isUser_liked() {
        return user_liked;
    }




    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setComment_uid(String comment_uid) {
        this.comment_uid = comment_uid;
    }

    public void setCountry_flag(String country_flag) {
        this.country_flag = country_flag;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public void setDate_commented(String date_commented) {
        this.date_commented = date_commented;
    }

    /**
     * Accepts null, which isIs_my_comment then hands back unchanged.
     */
    public void setIs_my_comment(Boolean is_my_comment) {
        this.is_my_comment = is_my_comment;
    }

    public void setNumber_of_likes(int number_of_likes) {
        this.number_of_likes = number_of_likes;
    }

    public void setParent_comment_uid(String parent_comment_uid) {
        this.parent_comment_uid = parent_comment_uid;
    }

    public void setPost_type(int post_type) {
        this.post_type = post_type;
    }

    public void setPost_uid(String post_uid) {
        this.post_uid = post_uid;
    }

    public void setProfile_picture_url(String profile_picture_url) {
        this.profile_picture_url = profile_picture_url;
    }

    /**
     * Takes a Boolean but stores it in a primitive field, so the value is auto-unboxed: passing
     * null throws NullPointerException here, while true or false is stored as is.
     */
    public void setShow_original_text(Boolean show_original_text) {
        this.show_original_text = show_original_text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Primitive argument, so unlike setIs_my_comment this flag cannot record an unknown state.
     */
    public void setUser_liked(boolean user_liked) {
        this.user_liked = user_liked;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_uid(String user_uid) {
        this.user_uid = user_uid;
    }

}
