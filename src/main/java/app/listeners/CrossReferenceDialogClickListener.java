/*
 * Dialog button handler that cancels the dialog and then opens CrossReferenceDownloadActivity for
 * the held Bible version.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.pelvatro.CrossReferenceDownloadActivity;
import com.pelvatro.DownloadBibleVersionActivity;
import com.pelvatro.dataModels.BibleVersion;

import java.util.Objects;

public final class CrossReferenceDialogClickListener implements DialogInterface.OnClickListener {
    public final DownloadBibleVersionActivity activity;
    public final BibleVersion version;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        DownloadBibleVersionActivity downloadBibleVersionActivity = activity;
        BibleVersion bibleVersion = version;
        Objects.requireNonNull(downloadBibleVersionActivity);
        // which is never checked, so any button wired to this handler cancels the dialog before
        // the new activity starts.
        dialogInterface.cancel();
        Intent intent = new Intent(downloadBibleVersionActivity, CrossReferenceDownloadActivity.class);
        // The version travels under the key download_type_key, so BibleVersion must be Parcelable
        // or Serializable for this putExtra call.
        intent.putExtra("download_type_key", bibleVersion);
        downloadBibleVersionActivity.startActivity(intent);
    }

    public CrossReferenceDialogClickListener(DownloadBibleVersionActivity downloadBibleVersionActivity, BibleVersion bibleVersion) {
        this.activity = downloadBibleVersionActivity;
        this.version = bibleVersion;
    }
}
