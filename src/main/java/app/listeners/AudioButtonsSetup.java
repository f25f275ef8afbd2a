/*
 * Sets up the four audio buttons of a dialog once its view is ready. A button shows the "already
 * installed" label when audio exists for the current book and chapter. Otherwise, if its install
 * flag allows, it shows the install label with the shared click listener; if not, it keeps its
 * layout defaults. The two English versions are checked through the repository and the two Twi
 * versions through the first loaded Twi verse. For one specific app package, the Twi results then
 * start a helper.
 */
package app.listeners;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.pelvatro.BibleReader;
import com.pelvatro.superenglishandhindibible.R;

import app.dialog.MessageDialogFragment;

public final class AudioButtonsSetup implements MessageDialogFragment.ViewReadyCallback {
    public final BibleReader bibleReader;
    /**
     * Install flags chosen by the caller; each matters only when the matching audio is not already
     * present.
     */
    public final boolean canInstallNiv;
    public final boolean canInstallKjv;
    public final boolean canInstallAsante;
    public final boolean canInstallAkuapem;

    public AudioButtonsSetup(BibleReader bibleReader, boolean canInstallNiv, boolean canInstallKjv, boolean canInstallAsante, boolean canInstallAkuapem) {
        this.bibleReader = bibleReader;
        this.canInstallNiv = canInstallNiv;
        this.canInstallKjv = canInstallKjv;
        this.canInstallAsante = canInstallAsante;
        this.canInstallAkuapem = canInstallAkuapem;
    }

    @Override
    public final void onViewReady(View view, Bundle bundle) {
        BibleReader bibleReader = this.bibleReader;
        boolean canInstallNiv = this.canInstallNiv;
        boolean canInstallKjv = this.canInstallKjv;
        boolean canInstallAsante = this.canInstallAsante;
        boolean canInstallAkuapem = this.canInstallAkuapem;
        Button button = ((Button) view.findViewById(R.id.niv));
        Button button2 = ((Button) view.findViewById(R.id.kjv));
        Button button3 = ((Button) view.findViewById(R.id.twiAsante));
        Button button4 = ((Button) view.findViewById(R.id.twiAkuapem));
        // The helper images are stored on the reader, not in locals, so they stay reachable after
        // this callback returns.
        bibleReader.twiHelperImage = (ImageView) view.findViewById(R.id.helperAsanteTwi);
        bibleReader.twiHelperImageHidden = (ImageView) view.findViewById(R.id.helperAkuapemTwi);
        String string = bibleReader.getString(R.string.install_audio);
        String alreadyInstalledText = bibleReader.getString(R.string.already_installed);
        // One listener instance, built with all four flags, is attached to every button that gets
        // a click handler below.
        BibleReader.AudioAvailabilityListener downloadClickListener = bibleReader.new AudioAvailabilityListener(canInstallNiv, canInstallKjv, canInstallAsante, canInstallAkuapem);
        // The repository must be open for the hasAudio checks. It is closed right after the two
        // English checks, because the Twi checks read only verses already in memory.
        bibleReader.bibleRepository.openDatabase();
        if (bibleReader.bibleRepository.hasAudio("niv_english", bibleReader.bookTitleEnglish, bibleReader.chapter)) {
            button.setText(alreadyInstalledText);
            button.setBackgroundResource(R.drawable.confirm_yes);
        } else if (canInstallNiv) {
            button.setText(string);
            button.setBackgroundResource(R.drawable.button_blue);
            button.setOnClickListener(downloadClickListener);
        }
        if (bibleReader.bibleRepository.hasAudio("kjv_english", bibleReader.bookTitleEnglish, bibleReader.chapter)) {
            button2.setText(alreadyInstalledText);
            button2.setBackgroundResource(R.drawable.confirm_yes);
            button2.setOnClickListener(downloadClickListener);
        } else if (canInstallKjv) {
            button2.setText(string);
            button2.setBackgroundResource(R.drawable.button_blue);
            button2.setOnClickListener(downloadClickListener);
        }
        bibleReader.bibleRepository.close();
        // 0: not available, 1: already installed, 2: can be installed
        int i;
        // i2 starts at 1, the installed state, because the installed branch below never assigns
        // it; i is assigned in every branch instead.
        int i2 = 1;
        // A Twi version counts as installed only when at least one Twi verse is loaded and the
        // first verse's URL is non-null and non-empty. An empty verse list falls through to the
        // install flag.
        if (bibleReader.twiVerses.size() > 0 && bibleReader.twiVerses.get(0).getAudio1Url() != null && !bibleReader.twiVerses.get(0).getAudio1Url().equals("")) {
            button3.setText(alreadyInstalledText);
            button3.setBackgroundResource(R.drawable.confirm_yes);
            i = 1;
        } else if (canInstallAsante) {
            button3.setText(string);
            button3.setBackgroundResource(R.drawable.button_blue);
            button3.setOnClickListener(downloadClickListener);
            i = 2;
        } else {
            i = 0;
        }
        if (bibleReader.twiVerses.size() > 0 && bibleReader.twiVerses.get(0).getAudio2Url() != null && !bibleReader.twiVerses.get(0).getAudio2Url().equals("")) {
            button4.setText(alreadyInstalledText);
            button4.setBackgroundResource(R.drawable.confirm_yes);
        } else if (canInstallAkuapem) {
            button4.setText(string);
            button4.setBackgroundResource(R.drawable.button_blue);
            button4.setOnClickListener(downloadClickListener);
            i2 = 2;
        } else {
            i2 = 0;
        }
        // The helper runs only when at least one Twi version can be installed and the package name
        // matches. For example, i=1 with i2=2 triggers it, and i=1 with i2=0 does not.
        if ((i == 2 || i2 == 2) && bibleReader.getPackageName().equals("com.pelvatro.superenglishandtwibible")) {
            bibleReader.playAudioWithHelper(i, i2, 0, false);
        }
    }
}
