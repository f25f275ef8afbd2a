package app.game;

import android.view.View;

import com.pelvatro.quiz.RegistrationActivity;

public final class CameraPermissionClickListener implements View.OnClickListener {

    public final RegistrationActivity activity;

    public CameraPermissionClickListener(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The image picker opens only when all three checks return 0. Otherwise all three
        // permissions go out together with request code 4, even if some were already granted.
        if (f.j.d.a.a(activity, "android.permission.CAMERA") == 0
                && f.j.d.a.a(activity, "android.permission.READ_EXTERNAL_STORAGE") == 0
                && f.j.d.a.a(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
            activity.openImagePicker();
        } else {
            f.j.c.a.e(activity,
                    new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"}, 4);
        }
    }

}
