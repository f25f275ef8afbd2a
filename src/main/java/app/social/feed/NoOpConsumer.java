package app.social.feed;

public final class NoOpConsumer implements j.a.o.b {
   public static final NoOpConsumer INSTANCE = new NoOpConsumer();

   @Override
   public final void a(Object value) {
   }

}
