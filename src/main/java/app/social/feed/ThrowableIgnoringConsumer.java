/*
 * Shared Consumer that casts its value to Throwable and otherwise ignores it; the cast throws
 * ClassCastException for any other type.
 */
package app.social.feed;

public final class ThrowableIgnoringConsumer implements io.reactivex.functions.Consumer {
   public static final ThrowableIgnoringConsumer INSTANCE = new ThrowableIgnoringConsumer();

   @Override
   public final void accept(Object value) {
      Throwable error = (Throwable)value;
   }

}
