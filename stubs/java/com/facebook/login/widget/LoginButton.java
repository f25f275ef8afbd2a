// Stand-in for the Facebook SDK's LoginButton (facebook-login is not used here: sign-in services are
// not rebuilt). Not the vendor's code: written from this app's calls only. A plain Button: a tap
// answers the registered callback on the main looper as a user who cancels (onCancel), unless a test
// handed in a result first (handResult), which makes its token current and answers onSuccess.
package com.facebook.login.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LoginButton extends Button {
    private static LoginResult handedResult;
    private FacebookCallback<LoginResult> callback;
    private List<String> permissions = Collections.emptyList();

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public LoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getText() == null || getText().length() == 0) setText("Continue with Facebook");
        setOnClickListener(v -> logIn());
    }

    /** Test hand-in: the next login answers onSuccess with this result (one use). */
    public static synchronized void handResult(LoginResult result) {
        handedResult = result;
    }

    public void setReadPermissions(String... permissions) {
        this.permissions = Arrays.asList(permissions);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    private void logIn() {
        LoginResult result;
        synchronized (LoginButton.class) {
            result = handedResult;
            handedResult = null;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null) return;
            if (result == null) {
                callback.onCancel();
            } else {
                AccessToken.setCurrentAccessToken(result.getAccessToken());
                callback.onSuccess(result);
            }
        });
    }
}
