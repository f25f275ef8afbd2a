/*
 * Shared Consumer that accepts any value and does nothing with it.
 */
package app.social.feed;

public final class NoOpConsumer implements io.reactivex.functions.Consumer {
   public static final NoOpConsumer INSTANCE = new NoOpConsumer();

   @Override
   public final void accept(Object value) {
   }

}
