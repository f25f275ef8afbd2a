package app.social.feed;

public final class CleanupErrorConsumer implements j.a.o.b {
   public static final CleanupErrorConsumer INSTANCE = new CleanupErrorConsumer();

   @Override
   public final void a(Object value) {
      Throwable error = (Throwable)value;
   }

}
