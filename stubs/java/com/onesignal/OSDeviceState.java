// Stand-in for the OneSignal push SDK (v4 API) class of this name: no registry here serves that SDK.
// Not the vendor's code: written from this app's calls only. It keeps tags and a player id on the
// device; OneSignal.receiveNotification / openNotification let a run or a test deliver a push.
package com.onesignal;

public class OSDeviceState {
    private final String userId;

    OSDeviceState(String userId) {
        this.userId = userId;
    }

    /** The player id. */
    public String getUserId() {
        return userId;
    }
}
