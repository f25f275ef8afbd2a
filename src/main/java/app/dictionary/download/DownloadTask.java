/*
 * Runs as an RxJava action that asks the service to download the dictionary and then disposes the
 * service's disposables. If the download call throws, the disposal is skipped.
 */
package app.dictionary.download;

import com.pelvatro.services.DictionaryDownloadService;

public class DownloadTask implements io.reactivex.functions.Action {
    public final DictionaryDownloadService service;

    public DownloadTask(DictionaryDownloadService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        DictionaryDownloadService service = this.service;
        service.downloadDictionary();
        service.disposables.dispose();
    }
}
