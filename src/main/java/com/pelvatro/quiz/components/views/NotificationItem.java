package com.pelvatro.quiz.components.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvatro.quiz.components.NotificationView;
import com.pelvatro.quiz.models.Notification;

import app.ui.listeners.select.NotificationClickListener;

/**
 * One row of the challenge notifications: the message, tapped to select it.
 */
public class NotificationItem extends LinearLayout {

    public static int itemFlags = 0;

    private TextView messageText;

    public NotificationItem(Context context) {
        super(context);
        init(context);
    }

    public NotificationItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setPadding(30, 20, 30, 20);
        messageText = new TextView(context);
        addView(messageText);
    }

    public void setItem(Notification notification, NotificationView.OnNotificationItemSelected listener) {
        messageText.setText(notification.getChallenge() != null ? notification.getChallenge().getMessage() : "");
        setOnClickListener(new NotificationClickListener(listener, notification));
    }
}
