package app.bible.core;

import android.content.Context;

/**
 * Only stores the Context it is given, for f.j.c.n_2.
 */
public final class ContextBinder implements f.j.c.n_2 {
    public final Context context;

    public ContextBinder(Context context) {
        this.context = context;
    }
}
