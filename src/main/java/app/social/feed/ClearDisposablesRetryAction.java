/*
 * Action that disposes the shared MediaCache.disposables container; once it is disposed,
 * scheduleStaleFileCleanup swaps in a new one.
 */
package app.social.feed;

public final class ClearDisposablesRetryAction implements io.reactivex.functions.Action {
   public static final ClearDisposablesRetryAction INSTANCE = new ClearDisposablesRetryAction();

   @Override
   public final void run() {
      MediaCache.disposables.dispose();
   }

}
