/*
 * Completion callback for the stale-file cleanup: disposes the shared MediaCache disposables, so
 * the next schedule call creates a fresh container.
 */
package app.social.feed;

public final class ClearDisposablesAction implements io.reactivex.functions.Action {
   public static final ClearDisposablesAction INSTANCE = new ClearDisposablesAction();

   @Override
   public final void run() {
      MediaCache.disposables.dispose();
   }

}
