/*
 * Handles the Volley response that carries the title lists for TitlesDownloader. It checks the
 * JSON in order: a status key, a true status, a data object, then non-empty local and english
 * arrays. Only when all of these hold does it hide the progress and buttons, show the loaders and
 * call loadTitles with both arrays. Each failed step instead shows its own message on titleText in
 * the error color and hides the progress.
 */
package app.listeners;

import com.pelvatro.TitlesDownloader;
import com.pelvatro.superenglishandhindibible.R;

import com.android.volley.Response;

public final class TitlesDownloadCallback implements Response.Listener {

    public final TitlesDownloader downloader;

    public TitlesDownloadCallback(TitlesDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public final void onResponse(Object response) {
        final TitlesDownloader downloader = this.downloader;
        // The listener is raw here, so the JSONObject type is checked only by this cast.
        org.json.JSONObject titlesResponse = (org.json.JSONObject) response;
        if (titlesResponse.has("status")) {
            try {
                // getBoolean also accepts the strings true and false. A status of any other type
                // throws JSONException and lands in the catch below.
                if (titlesResponse.getBoolean("status")) {
                    if (titlesResponse.has("data")) {
                        org.json.JSONObject dataObject = titlesResponse.getJSONObject("data");
                        // Both arrays start empty, so a missing local or english key is treated
                        // like an empty list and leads to No titles added.
                        org.json.JSONArray localTitles = new org.json.JSONArray();
                        org.json.JSONArray englishTitles = new org.json.JSONArray();

                        if (dataObject.has("local")) {
                            localTitles = dataObject.getJSONArray("local");
                        }
                        if (dataObject.has("english")) {
                            englishTitles = dataObject.getJSONArray("english");
                        }

                        // Both lists must have items. For example, 30 local titles with 0 english
                        // ones still count as no titles.
                        if (localTitles.length() <= 0 || englishTitles.length() <= 0) {
                            downloader.titleText.setTextColor(downloader.getResources().getColor(R.color.title_download_error_color));
                            downloader.titleText.setText("No titles added");
                            downloader.downloaderProgress.setVisibility(android.view.View.GONE);
                        } else {
                            // On success, buttonsLayout is hidden and loadersLayout is shown. This
                            // is the reverse of what TitlesDownloadResultHandler does when it
                            // reports no connection.
                            downloader.downloaderProgress.setVisibility(android.view.View.GONE);
                            downloader.buttonsLayout.setVisibility(android.view.View.GONE);
                            downloader.loadersLayout.setVisibility(android.view.View.VISIBLE);
                            downloader.loadTitles(localTitles, englishTitles);
                        }
                    } else {
                        downloader.titleText.setTextColor(downloader.getResources().getColor(R.color.title_download_error_color));
                        downloader.titleText.setText("Couldn't find titles");
                        downloader.downloaderProgress.setVisibility(android.view.View.GONE);
                    }
                } else {
                    downloader.titleText.setTextColor(downloader.getResources().getColor(R.color.title_download_error_color));
                    downloader.titleText.setText("Data error !!. Please try again");
                    downloader.downloaderProgress.setVisibility(android.view.View.GONE);
                }
            } catch (org.json.JSONException error) {
                error.printStackTrace();
                downloader.titleText.setTextColor(downloader.getResources().getColor(R.color.title_download_error_color));
                downloader.titleText.setText("Error has occured");
                downloader.downloaderProgress.setVisibility(android.view.View.GONE);
            }
        } else {
            downloader.titleText.setTextColor(downloader.getResources().getColor(R.color.title_download_error_color));
            downloader.titleText.setText("Something went wrong");
            downloader.downloaderProgress.setVisibility(android.view.View.GONE);
        }
    }
}
