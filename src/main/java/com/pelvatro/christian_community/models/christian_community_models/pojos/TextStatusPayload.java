/*
 * Write-only payload for a text status: sender and share ids, media type, caption and styling
 * values for color, font and background image. It has only setters. Int fields never set stay 0
 * and strings stay null, so callers set each field they need before the object is used.
 */
package com.pelvatro.christian_community.models.christian_community_models.pojos;

public class TextStatusPayload {
    private String sharestatusuid;
    private String user_uid;
    private int media_type;
    private String caption;
    private int background_color;
    private int text_font;
    private String background_image;


    public void setBackground_color(int background_color) {
        this.background_color = background_color;
    }

    public void setBackground_image(String background_image) {
        this.background_image = background_image;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setMedia_type(int media_type) {
        this.media_type = media_type;
    }

    public void setSharestatusuid(String sharestatusuid) {
        this.sharestatusuid = sharestatusuid;
    }

    public void setText_font(int text_font) {
        this.text_font = text_font;
    }

    public void setUser_uid(String user_uid) {
        this.user_uid = user_uid;
    }
}
