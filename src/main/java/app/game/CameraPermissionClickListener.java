/*
 * Opens the registration screen's image picker when camera and both storage permissions are
 * granted, and otherwise asks for all three permissions in one request.
 */
package app.game;

import android.content.pm.PackageManager;
import android.view.View;

import com.pelvatro.quiz.RegistrationActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class CameraPermissionClickListener implements View.OnClickListener {

    public final RegistrationActivity activity;

    public CameraPermissionClickListener(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // All three must be granted; if even one is missing, this click does not open the picker.
        if (ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            activity.openImagePicker();
        } else {
            // This click does not open the picker after the system dialog closes; request code 4
            // is the code the activity gets back with the grant results.
            ActivityCompat.requestPermissions(activity,
                    new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"}, 4);
        }
    }

}
