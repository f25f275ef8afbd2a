/*
 * The Volley error path for the titles request. Whatever the VolleyError is, titleText shows an
 * internet connectivity message in the error color and the progress is hidden; the error details
 * are not used.
 */
package app.listeners;

import com.pelvatro.TitlesDownloader;
import com.pelvatro.superenglishandhindibible.R;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class TitlesDownloadErrorCallback implements Response.ErrorListener {

    public final TitlesDownloader downloader;

    public TitlesDownloadErrorCallback(TitlesDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        TitlesDownloader downloader = this.downloader;
        downloader.titleText.setTextColor(downloader.getResources().getColor(R.color.title_download_error_color));
        downloader.titleText.setText("Internet connectivity error");
        downloader.downloaderProgress.setVisibility(android.view.View.GONE);
    }
}
