package app.dictionary.download;

import com.pelvatro.services.DictionaryDownloadService;

public class DownloadProgressConsumer implements j.a.o.b {

    public final DictionaryDownloadService service;

    public DownloadProgressConsumer(DictionaryDownloadService service) {
        this.service = service;
    }

    @Override
    public final void a(Object value) {
        DictionaryDownloadService service = this.service;
        // Progress is a percentage, and ceil rounds it up, so 42.1 shows as 43 in both the bar and
        // the text.
        Double progress = (Double) value;
        service.notificationBuilder.j(100, (int) Math.ceil(progress), false);
        service.notificationBuilder.e("Dictionary " + (int) Math.ceil(progress) + "%");
        // A NullPointerException from notify is logged without stopping later progress updates.
        try {
            service.notificationManager.notify(0, service.notificationBuilder.a());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
