/*
 * Acts on a connection check for TitlesDownloader. When connected, it opens MainActivity and
 * finishes the downloader. Otherwise it hides the loaders, shows the buttons again and puts a
 * retry message on titleText in the error color.
 */
package app.listeners;

import com.pelvatro.MainActivity;
import com.pelvatro.TitlesDownloader;
import com.pelvatro.superenglishandhindibible.R;

import java.util.Objects;

public final class TitlesDownloadResultHandler {

    public final TitlesDownloader titlesDownloader;

    public TitlesDownloadResultHandler(TitlesDownloader titlesDownloader) {
        this.titlesDownloader = titlesDownloader;
    }

    public final void handleConnectionResult(boolean connected) {
        TitlesDownloader titlesDownloader = this.titlesDownloader;
        Objects.requireNonNull(titlesDownloader);

        if (connected) {
            android.content.Intent mainIntent = new android.content.Intent(titlesDownloader, MainActivity.class);
            titlesDownloader.startActivity(mainIntent);
            // finish follows startActivity so the downloader leaves the back stack, and pressing
            // back from MainActivity does not return to it.
            titlesDownloader.finish();
        } else {
            titlesDownloader.loadersLayout.setVisibility(android.view.View.GONE);
            titlesDownloader.buttonsLayout.setVisibility(android.view.View.VISIBLE);
            titlesDownloader.titleText.setTextColor(titlesDownloader.getResources().getColor(R.color.title_download_error_color));
            titlesDownloader.titleText.setText(
                "Something went wrong. Please try again later"
            );
        }
    }
}
