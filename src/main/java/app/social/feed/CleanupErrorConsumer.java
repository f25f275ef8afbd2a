/*
 * Error callback for the stale-file cleanup in MediaCache; it casts the value to Throwable and
 * otherwise does nothing.
 */
package app.social.feed;

public final class CleanupErrorConsumer implements io.reactivex.functions.Consumer {
   public static final CleanupErrorConsumer INSTANCE = new CleanupErrorConsumer();

   @Override
   public final void accept(Object value) {
      Throwable error = (Throwable)value;
   }

}
