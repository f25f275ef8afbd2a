package app.social.feed;

public final class ClearDisposablesRetryAction implements j.a.o.a {
   public static final ClearDisposablesRetryAction INSTANCE = new ClearDisposablesRetryAction();

   @Override
   public final void run() {
      MediaCache.disposables.a();
   }

}
