/*
 * Callback that runs once the audio-choice dialog's view is ready and wires its four play buttons
 * for the reader's current book and chapter. The two English buttons ask the repository whether
 * audio is stored, and the two Twi buttons look at the first Twi verse's audio URLs. A button with
 * audio gets the confirm background, the text Play and the shared play listener; a button without
 * audio gets the retry listener. When either Twi button can play and the app runs under the Twi
 * package name, helper playback starts at once.
 */
package app.listeners;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import app.dialog.MessageDialogFragment;

import com.pelvatro.BibleReader;
import com.pelvatro.superenglishandhindibible.R;

import java.util.Objects;

public final class PlayButtonsInitializer implements MessageDialogFragment.ViewReadyCallback {
    public final BibleReader reader;

    @Override
    public final void onViewReady(View view, Bundle bundle) {
        int asanteState;
        int akuapemState;
        int akuapemResult;
        BibleReader bibleReader = reader;
        Objects.requireNonNull(bibleReader);
        Button button = (Button)view.findViewById(R.id.niv_play_1);
        Button button2 = (Button)view.findViewById(R.id.kjv_play_1);
        Button button3 = (Button)view.findViewById(R.id.twi_asante1);
        Button button4 = (Button)view.findViewById(R.id.twi_akuapem1);
        // Both helper images are stored on the reader so that playback code elsewhere can reach
        // them. The completion listener, for example, cancels the Twi image's animation.
        bibleReader.twiHelperImage = (ImageView)view.findViewById( R.id.helperAsanteTwi);
        bibleReader.twiHelperImageHidden = (ImageView)view.findViewById( R.id.helperAkuapemTwi);
        // A single play listener and a single retry listener are shared by every button in the
        // dialog.
        BibleReader.AudioPlayListener audioPlayListener = bibleReader.new AudioPlayListener();
        BibleReader.AudioRetryListener audioRetryListener = bibleReader.new AudioRetryListener();
        // The database is opened only for the two hasAudio lookups and is closed straight after
        // them.
        bibleReader.bibleRepository.openDatabase();
        if (bibleReader.bibleRepository.hasAudio("niv_english", bibleReader.bookTitleEnglish, bibleReader.chapter)) {
            try {
                button.setBackground(bibleReader.resources.getDrawable(R.drawable.confirm_yes));
            }
            catch (Resources.NotFoundException e) {
                // A missing drawable is only logged, and the button still gets its Play text and
                // play listener.
                e.printStackTrace();
            }
            button.setText("Play");
            button.setOnClickListener(audioPlayListener);
        } else {
            button.setOnClickListener(audioRetryListener);
        }
        if (bibleReader.bibleRepository.hasAudio("kjv_english", bibleReader.bookTitleEnglish, bibleReader.chapter)) {
            try {
                button2.setBackground(bibleReader.resources.getDrawable(R.drawable.confirm_yes));
            }
            catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
            button2.setText("Play");
            button2.setOnClickListener(audioPlayListener);
        } else {
            button2.setOnClickListener(audioRetryListener);
        }
        bibleReader.bibleRepository.close();
        // In the Twi state codes, 2 means that button has audio and 0 means it has none. Both
        // codes stay 0 when there are no Twi verses.
        int asanteResult = 0;
        // Only the first Twi verse is checked, so its URLs decide both Twi buttons for the whole
        // chapter.
        if (bibleReader.twiVerses.size() > 0) {
            if (bibleReader.twiVerses.get(0).getAudio1Url() != null) {
                // A null URL and an empty URL both count as no audio.
                if (!bibleReader.twiVerses.get(0).getAudio1Url().equals("")) {
                    try { // asante btn
                        button3.setBackground(bibleReader.resources.getDrawable(R.drawable.confirm_yes));
                    }
                    catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                    button3.setText("Play");
                    button3.setOnClickListener(audioPlayListener);
                    asanteState = 2;
                } else {
                    button3.setOnClickListener(audioRetryListener); //  asante btn
                    asanteState = 0;
                }
            } else {
                button3.setOnClickListener(audioRetryListener); //  asante btn
                asanteState = 0;
            }
            if (bibleReader.twiVerses.get(0).getAudio2Url() != null) {
                if (!bibleReader.twiVerses.get(0).getAudio2Url().equals("")) {
                    try { //akuapem btn
                        button4.setBackground(bibleReader.resources.getDrawable(R.drawable.confirm_yes));
                    }
                    catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                    button4.setText("Play");
                    button4.setOnClickListener(audioPlayListener);
                    akuapemState = 2;
                } else {
                    button4.setOnClickListener(audioRetryListener); //akuapem btn
                    akuapemState = 0;
                }
            } else {
                button4.setOnClickListener(audioRetryListener); //akuapem btn
                akuapemState = 0;
            }
            akuapemResult = akuapemState;
            asanteResult = asanteState;
        } else {
            // With no Twi verses, neither Twi button is given a listener here.
            akuapemResult = 0;
        }
        // For example, an asante URL that is set and an akuapem URL that is empty give codes 2 and
        // 0, so playback starts with (2, 0, 0, true).
        if (asanteResult == 2 || akuapemResult == 2) {
            // Any other package name skips auto-playback, even when a Twi button has audio.
            if (bibleReader.getPackageName().equals("com.pelvatro.superenglishandtwibible")) {
                bibleReader.playAudioWithHelper(asanteResult, akuapemResult, 0, true);
            }
        }
    }

    public PlayButtonsInitializer(BibleReader bibleReader) {
        this.reader = bibleReader;
    }
}
