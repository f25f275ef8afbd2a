package app.listeners;

import com.pelvatro.MainActivity;

import java.util.Objects;

public final class ImageCacheClearSubscriber implements j.a.f_2 {
    public final MainActivity activity;

    @Override
    public final void a(j.a.e_2 emitter) {
        MainActivity mainActivity = activity;
        Objects.requireNonNull(mainActivity);
        h.b.a.b glide = h.b.a.b.b(mainActivity);
        Objects.requireNonNull(glide);
        // This check throws when not on a background thread, so the subscriber must run on a
        // background scheduler.
        if (!h.b.a.s.j_2.h()) {
            throw new IllegalArgumentException("You must call this method on a background thread");
        }
        glide.h_4.g.a().clear();
    }

    public ImageCacheClearSubscriber(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
