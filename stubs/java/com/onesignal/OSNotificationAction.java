// Stand-in for the OneSignal push SDK (v4 API) class of this name: no registry here serves that SDK.
// Not the vendor's code: written from this app's calls only. It keeps tags and a player id on the
// device; OneSignal.receiveNotification / openNotification let a run or a test deliver a push.
package com.onesignal;

public class OSNotificationAction {
    private final String actionId;

    OSNotificationAction(String actionId) {
        this.actionId = actionId;
    }

    public String getActionId() {
        return actionId;
    }
}
