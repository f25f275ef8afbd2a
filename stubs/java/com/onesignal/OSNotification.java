// Stand-in for the OneSignal push SDK (v4 API) class of this name: no registry here serves that SDK.
// Not the vendor's code: written from this app's calls only. It keeps tags and a player id on the
// device; OneSignal.receiveNotification / openNotification let a run or a test deliver a push.
package com.onesignal;

import org.json.JSONObject;

public class OSNotification {
    private final String notificationId;
    private final String title;
    private final String body;
    private final JSONObject additionalData;

    public OSNotification(String notificationId, String title, String body, JSONObject additionalData) {
        this.notificationId = notificationId;
        this.title = title;
        this.body = body;
        this.additionalData = additionalData != null ? additionalData : new JSONObject();
    }

    public String getNotificationId() {
        return notificationId;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public JSONObject getAdditionalData() {
        return additionalData;
    }

    public OSMutableNotification mutableCopy() {
        return new OSMutableNotification(this);
    }
}
