package app.social.feed;

public final class ClearDisposablesAction implements j.a.o.a {
   public static final ClearDisposablesAction INSTANCE = new ClearDisposablesAction();

   @Override
   public final void run() {
      MediaCache.disposables.a();
   }

}
