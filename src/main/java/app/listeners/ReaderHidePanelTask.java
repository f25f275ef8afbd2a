package app.listeners;

import android.view.View;

import com.pelvatro.BibleReader;

import io.reactivex.functions.Action;

/**
 * Action that hides the ad loader, shows the interstitial over the reader, then disposes the ad
 * timer.
 */
public final class ReaderHidePanelTask implements Action{
    public final BibleReader reader;

    @Override
    public final void run() {
        BibleReader bibleReader = reader;
        bibleReader.adLoader.setVisibility( View.GONE);
        bibleReader.interstitialAd.show(bibleReader);
        bibleReader.adTimerDisposable.dispose();
    }

    public ReaderHidePanelTask(BibleReader bibleReader) {
        this.reader = bibleReader;
    }
}
