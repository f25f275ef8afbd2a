/*
 * Click handler for a row in the version list that decides what a tap on the held Bible version
 * does. A built-in version only gets a toast saying it cannot be downloaded again. Any other
 * version gets a confirmation dialog through the activity. The dialog is worded as a re-download
 * when the version is already downloaded, and as a first download naming the version's title
 * otherwise.
 */
package app.listeners;

import android.view.View;

import com.pelvatro.DownloadBibleVersionActivity;
import com.pelvatro.dataModels.BibleVersion;
import com.pelvatro.superenglishandhindibible.R;

import java.util.Objects;

import app.network.ApiClient;

public final class DownloadVersionClickListener implements View.OnClickListener {
    public final DownloadBibleVersionActivity.VersionsAdapter holder;
    public final BibleVersion version;

    @Override
    public final void onClick(View view) {
        DownloadBibleVersionActivity.VersionsAdapter versionsAdapter = holder;
        BibleVersion bibleVersion = version;
        Objects.requireNonNull(versionsAdapter);
        if (!bibleVersion.isIsinbuiltbook()) {
            if (bibleVersion.isBookdownloaded()) {
                // The adapter's context is cast to DownloadBibleVersionActivity, so the adapter
                // must be built with that activity as its context, or a ClassCastException
                // follows.
                DownloadBibleVersionActivity downloadBibleVersionActivity = (DownloadBibleVersionActivity) versionsAdapter.context;
                DownloadBibleVersionActivity.showDownloadConfirmation(downloadBibleVersionActivity, downloadBibleVersionActivity.resources.getString(R.string.redownload_version_msg), bibleVersion);
            } else {
                DownloadBibleVersionActivity downloadBibleVersionActivity = (DownloadBibleVersionActivity) versionsAdapter.context;
                // The message is joined as first part, space, title, space, last part. A title of
                // KJV, for example, gives "<first> KJV <last>".
                String string = downloadBibleVersionActivity.resources.getString(R.string.version_download_first_part) + " " + bibleVersion.getTitle() + " " + downloadBibleVersionActivity.resources.getString(R.string.version_download_last_part);
                DownloadBibleVersionActivity.showDownloadConfirmation(downloadBibleVersionActivity, string, bibleVersion);
            }
        } else {
            ApiClient.showToast(versionsAdapter.context, ((DownloadBibleVersionActivity) versionsAdapter.context).resources.getString(R.string.cant_re_download));
        }
    }

    public DownloadVersionClickListener(DownloadBibleVersionActivity.VersionsAdapter versionsAdapter, BibleVersion bibleVersion) {
        this.holder = versionsAdapter;
        this.version = bibleVersion;
    }
}
