package app.listeners;

import android.view.View;

import com.pelvatro.BibleReader;
import com.pelvatro.superenglishandhindibible.R;

public final class DisclosureHideListener implements View.OnClickListener {
    public final BibleReader reader;

    public DisclosureHideListener(BibleReader bibleReader) {
        this.reader = bibleReader;
    }

    public final void onClick(View view) {
        // Changes only the disclosure view; the agreement flag is not touched.
        this.reader.findViewById(R.id.disclosure).setVisibility(View.GONE);
    }
}
