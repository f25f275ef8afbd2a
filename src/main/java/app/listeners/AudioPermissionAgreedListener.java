package app.listeners;

import android.view.View;

import com.pelvatro.BibleReader;
import com.pelvatro.superenglishandhindibible.R;

import app.core.PrefsManager;

public final class AudioPermissionAgreedListener implements View.OnClickListener {
    public final BibleReader reader;
    public final PrefsManager prefs;

    public AudioPermissionAgreedListener(BibleReader bibleReader, PrefsManager prefsManager) {
        this.reader = bibleReader;
        this.prefs = prefsManager;
    }

    /**
     * Stores the agreement before starting audio, so the disclosure step is recorded first.
     */
    public final void onClick(View view) {
        BibleReader bibleReader = this.reader;
        PrefsManager prefsManager = this.prefs;
        bibleReader.findViewById(R.id.disclosure).setVisibility(View.GONE);
        prefsManager.putBoolean("audio_permission_agreed", true);
        bibleReader.showAudioLanguageChooser();
    }
}
