package app.bible;

import io.reactivex.functions.Action;

/**
 * Shared stateless completion action for the note editor's 70-second timer; nothing follows it.
 */
public final class AutoSaveCompleteAction implements Action {
    public static final AutoSaveCompleteAction INSTANCE = new AutoSaveCompleteAction();

    @Override
    public final void run() {
    }
}
