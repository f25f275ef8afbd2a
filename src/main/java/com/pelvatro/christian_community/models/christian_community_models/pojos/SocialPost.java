/*
 * Mutable data holder for one feed post, combining author and content fields, counters, per-viewer
 * flags, an optional comment list and slots for a native ad and a list view type. Most fields can
 * only be read from outside. Setters exist just for the two uids, post type, like count, the
 * liked, viewed and original-text flags, the ad and the view type. The no-argument constructor
 * leaves every string, the list and the ad null, numbers at 0 and flags false.
 */
package com.pelvatro.christian_community.models.christian_community_models.pojos;

import app.ads.NativeAdHolder;

import java.util.List;

public class SocialPost {
    private String post_uid;
    private int post_type;
    private String user_uid;
    private String user_name;
    private int number_of_views;
    private String profile_picture_url;
    private String country_flag;
    private String country_name;
    private String church_name;
    private int number_of_likes;
    private String date;
    private String title;
    private String text;
    private int background_color;
    private int text_font;
    private int number_of_comments;
    private String background_image;
    private int media_type;
    private String file_url;
    private String picture_url;
    private List<PostComment>comments;
    private String original_text;
    private boolean user_viewed;
    private boolean user_liked;
    private boolean show_original_text;
    private String translation_msg;
    /**
     * Null unless an ad is assigned through setNativeAd.
     */
    private NativeAdHolder nativeAd;
    // View type identifier of this item
    private int item_view_type;

    // Indicates whether to show ad or not
    private boolean show_ad;

    public SocialPost() {
    }

    public int getBackground_color() {
        return background_color;
    }

    public String getBackground_image() {
        return background_image;
    }

    public String getChurch_name() {
        return church_name;
    }

    /**
     * Returns the stored list itself, or null when none was set, so callers should check for null
     * before iterating; edits to the returned list change this post.
     */
    public List<PostComment> getComments() {
        return comments;
    }

    public String getCountry_flag() {
        return country_flag;
    }

    public String getCountry_name() {
        return country_name;
    }

    public String getDate() {
        return date;
    }

    public String getFile_url() {
        return file_url;
    }

    public int getItem_view_type() {
        return item_view_type;
    }

    public int getMedia_type() {
        return media_type;
    }

    public NativeAdHolder getNativeAd() {
        return nativeAd;
    }

    public int getNumber_of_comments() {
        return number_of_comments;
    }

    public int getNumber_of_likes() {
        return number_of_likes;
    }

    public int getNumber_of_views() {
        return number_of_views;
    }

    public String getOriginal_text() {
        return original_text;
    }

    public String getPicture_url() {
        return picture_url;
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

    public String getText() {
        return text;
    }

    public int getText_font() {
        return text_font;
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
     * This class has no setter for show_ad, so through its own methods the value stays false.
     */
    public boolean isShow_ad() {
        return show_ad;
    }

    public boolean isShow_original_text() {
        return show_original_text;
    }

    public boolean isUser_liked() {
        return user_liked;
    }

    public boolean isUser_viewed() {
        return user_viewed;
    }

    /**
     * Returns this so the view type can be set inline, for example new
     * SocialPost().setItem_view_type(type) while building a list entry; the other setters return
     * void and cannot be chained.
     */
    public SocialPost setItem_view_type(int item_view_type) {
        this.item_view_type = item_view_type;
        return this;
    }

    public void setNativeAd(NativeAdHolder nativeAd) {
        this.nativeAd = nativeAd;
    }

    /**
     * Stores the count as given; any increment or decrement when a like is toggled is up to the
     * caller, and nothing here keeps it in step with user_liked.
     */
    public void setNumber_of_likes(int number_of_likes) {
        this.number_of_likes = number_of_likes;
    }

    public void setPost_type(int post_type) {
        this.post_type = post_type;
    }

    public void setPost_uid(String post_uid) {
        this.post_uid = post_uid;
    }

    /**
     * Only switches which text to show; text and original_text have no setters, so both keep the
     * values they were loaded with.
     */
    public void setShow_original_text(boolean show_original_text) {
        this.show_original_text = show_original_text;
    }

    public void setUser_liked(boolean user_liked) {
        this.user_liked = user_liked;
    }

    public void setUser_uid(String user_uid) {
        this.user_uid = user_uid;
    }

    public void setUser_viewed(boolean user_viewed) {
        this.user_viewed = user_viewed;
    }
}
