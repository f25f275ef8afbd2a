package app.social.feed;

public final class ThrowableIgnoringConsumer implements j.a.o.b {
   public static final ThrowableIgnoringConsumer INSTANCE = new ThrowableIgnoringConsumer();

   @Override
   public final void a(Object value) {
      Throwable error = (Throwable)value;
   }

}
