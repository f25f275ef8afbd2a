// Stand-in for the OneSignal push SDK (v4 API) class of this name: no registry here serves that SDK.
// Not the vendor's code: written from this app's calls only. It keeps tags and a player id on the
// device; OneSignal.receiveNotification / openNotification let a run or a test deliver a push.
package com.onesignal;

import androidx.core.app.NotificationCompat;

public class OSMutableNotification extends OSNotification {
    private NotificationCompat.Extender extender;

    OSMutableNotification(OSNotification source) {
        super(source.getNotificationId(), source.getTitle(), source.getBody(), source.getAdditionalData());
    }

    public void setExtender(NotificationCompat.Extender extender) {
        this.extender = extender;
    }

    public NotificationCompat.Extender getExtender() {
        return extender;
    }
}
