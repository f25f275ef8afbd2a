package app.listeners;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.pelvatro.BibleReader;
import com.pelvatro.superenglishandhindibible.R;

import app.dialog.MessageDialogFragment;

import java.util.Objects;

public final class FontSettingsDialogBinder implements MessageDialogFragment.ViewReadyCallback {
    public final BibleReader reader;

    public FontSettingsDialogBinder(BibleReader bibleReader) {
        this.reader = bibleReader;
    }

    @Override // app.dialog.MessageDialogFragment.ViewReadyCallback
    public final void onViewReady(View view, Bundle bundle) {
        BibleReader bibleReader = this.reader;
        Objects.requireNonNull(bibleReader);
        // The layout must contain cancel, save and fonts, or a listener call throws.
        Button button = (Button) view.findViewById(R.id.cancel);
        Button button2 = (Button) view.findViewById(R.id.save);
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.fonts);
        button2.setOnClickListener(new FontChoiceClick(bibleReader, radioGroup));
        button.setOnClickListener(new BibleReaderDialogDismissListener(bibleReader));
    }
}
