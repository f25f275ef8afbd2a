/*
 * Shared onNext callback that ignores every item; the stale-file cleanup uses it because that
 * source emits none.
 */
package app.social.feed;

public final class EmptyConsumer implements io.reactivex.functions.Consumer {
   public static final EmptyConsumer INSTANCE = new EmptyConsumer();

   @Override
   public final void accept(Object value) {
   }

}
