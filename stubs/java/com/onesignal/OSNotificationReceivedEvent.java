// Stand-in for the OneSignal push SDK (v4 API) class of this name: no registry here serves that SDK.
// Not the vendor's code: written from this app's calls only. It keeps tags and a player id on the
// device; OneSignal.receiveNotification / openNotification let a run or a test deliver a push.
package com.onesignal;

public class OSNotificationReceivedEvent {
    private final OSNotification notification;
    private OSNotification completed;
    private boolean isComplete;

    OSNotificationReceivedEvent(OSNotification notification) {
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }

    /** Null means: do not show it. */
    public synchronized void complete(OSNotification shown) {
        if (isComplete) return;
        isComplete = true;
        completed = shown;
    }

    public boolean isComplete() {
        return isComplete;
    }

    OSNotification getCompleted() {
        return completed;
    }
}
