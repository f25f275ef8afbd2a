/*
 * Turns each download progress value into an update of the service's notification, showing a bar
 * out of 100 and a percentage title under notification id 0.
 */
package app.dictionary.download;

import com.pelvatro.services.DictionaryDownloadService;

public class DownloadProgressConsumer implements io.reactivex.functions.Consumer {

    public final DictionaryDownloadService service;

    public DownloadProgressConsumer(DictionaryDownloadService service) {
        this.service = service;
    }

    @Override
    public final void accept(Object value) {
        DictionaryDownloadService service = this.service;
        // Any value that is not a Double throws a ClassCastException here.
        Double progress = (Double) value;
        // The value is rounded up, so 29.1 shows as 30 in both the bar and the title.
        service.notificationBuilder.setProgress(100, (int) Math.ceil(progress), false);
        service.notificationBuilder.setContentTitle("Dictionary " + (int) Math.ceil(progress) + "%");
        try {
            // A NullPointerException raised while posting is printed and that update is dropped.
            service.notificationManager.notify(0, service.notificationBuilder.build());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
