package com.pelvatro.dataModels;

/**
 * The user whose referrer code activated audio downloads (prefs referrer_activited_by_code).
 */
public class ReferrerActivatedUserInfo {
    private String name;
    private String userUid;
    private String photo;
    private String title;
    private String assembly;

    public void setName(String name) {
        this.name = name;
    }

    public void setUserUid(String userUid) {
        this.userUid = userUid;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAssembly(String assembly) {
        this.assembly = assembly;
    }
}
