package app.listeners;

import com.pelvatro.MainActivity;

import java.util.Objects;

public final class ImageCacheClearSubscriber implements io.reactivex.ObservableOnSubscribe {
    public final MainActivity activity;

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter emitter) {
        MainActivity mainActivity = activity;
        Objects.requireNonNull(mainActivity);
        com.bumptech.glide.Glide glide = com.bumptech.glide.Glide.get(mainActivity);
        Objects.requireNonNull(glide);
        // clearDiskCache throws when not on a background thread, so the subscriber must run on a
        // background scheduler.
        glide.clearDiskCache();
    }

    public ImageCacheClearSubscriber(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
