package app.social.feed;

public final class EmptyConsumer implements j.a.o.b {
   public static final EmptyConsumer INSTANCE = new EmptyConsumer();

   @Override
   public final void a(Object value) {
   }

}
