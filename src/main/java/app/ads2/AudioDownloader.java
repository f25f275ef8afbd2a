/*
 * Writes base64-encoded verse audio from a DownloadAudioResponse into chapter folders on disk and
 * records each file name in the Bible database, as the body of an RxJava Observable. Each entry is
 * decoded, written, then its verse row updated, followed by one onNext(0), so subscribers count
 * progress by emissions rather than by value. The emitter completes only after every entry
 * succeeds; the first failure instead posts InstallFailedNotifier to the main looper and returns
 * without completing. The response's table name and isAkuapem flag pick the version folder and the
 * database column for every entry.
 */
package app.ads2;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import app.bible.database.BibleDatabase;

import com.pelvatro.dataModels.Config;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.dataModels.Logs;
import com.pelvatro.quiz.models.responses.AudioData;
import com.pelvatro.quiz.models.responses.DownloadAudioResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class AudioDownloader implements ObservableOnSubscribe<Integer> {

    public final String basePath;
    public final String separator;
    /**
     * Receives only finished(false) from this class, posted to the main thread; success is
     * signalled through the emitter's onComplete instead.
     */
    public final Config.OnInstallFinished callback;
    public final DownloadAudioResponse response;
    public final BibleDatabase repository;

    public AudioDownloader(
        final DownloadAudioResponse response,
        final BibleDatabase repository,
        final String basePath,
        final String separator,
        final Config.OnInstallFinished callback)
    {
        this.response = response;
        this.repository = repository;
        this.basePath  = basePath;
        this.separator  = separator;
        this.callback   = callback;
    }

    @Override
    public final void subscribe(final ObservableEmitter<Integer> emitter) {

        final DownloadAudioResponse response = this.response;
        final BibleDatabase repository = this.repository;
        final String basePath = this.basePath;
        final String separator = this.separator;
        final Config.OnInstallFinished callback = this.callback;

        // An absent or empty list completes at once, before the database is opened and without
        // touching the callback.
        if (response.getData() == null || response.getData().size() == 0) {
            ((io.reactivex.ObservableEmitter) emitter).onComplete();
            return; // Nothing to download
        }

        // Making sure the database is open
        if (!repository.isOpen()) {
            // Opened once here, before any entry is written or any verse row is updated.
            repository.openDatabase();
        }

        for (AudioData data : response.getData()) {

            try {

                final String base64 = data.getBase64();
                // isHindi is only passed to getBookFolderNameFromApi when building the book folder
                // name.
                final boolean isHindi   = response.getTablename().equals("hindi");
                // Only niv_english and kjv_english map by name; every other table, hindi included,
                // gets ASANTETWI when isAkuapem is "0" and AKUAPEMTWI otherwise, so kjv_english
                // gives KJV whatever the flag.
                final String versionFolder = response.getTablename().equals("niv_english")
                        ? "NIV" : (response.getTablename().equals("kjv_english") ? "KJV"
                        : (response.isAkuapem().equals("0") ? "ASANTETWI" : "AKUAPEMTWI"));

                // Audio directory: base path / version / book / chapter /
                final String filePath = basePath + separator + versionFolder +
                        separator + Constants.getBookFolderNameFromApi(data.getBook(), isHindi)
                        + separator + data.getChapternum() + separator;

                final String audioFilePath;
                final String audioUrl;
                final String countColumnName;

                // The same flag picks file and column: "0" stores audio1Url under the audio1Url
                // column, any other value audio2Url, even for NIV or KJV tables. For example
                // basePath /x, separator /, chapter 3 and audio1Url a.mp3 give /x/NIV/<book
                // folder>/3/a.mp3.
                if (response.isAkuapem().equals("0")) {
                    audioFilePath = filePath + data.getAudio1Url();
                    audioUrl            = data.getAudio1Url();
                    countColumnName     = "audio1Url";
                } else {
                    audioFilePath = filePath + data.getAudio2Url();
                    audioUrl            = data.getAudio2Url();
                    countColumnName     = "audio2Url";
                }

                Logs.d("filePath", audioFilePath);

                // A file name that resolves outside the chapter folder throws IOException here, so
                // the loop stops before anything is written for that entry.
                final File file = resolveInside(filePath, audioFilePath);
                // A missing chapter folder throws FileNotFoundException here, which posts
                // finished(false) and stops the loop.
                final FileOutputStream fos = new FileOutputStream(file);
                byte[] imgBytesData = android.util.Base64.decode(base64, Base64.DEFAULT);

                fos.write(imgBytesData);
                fos.close();
                // Runs only after the bytes are written and the stream closed, so a failed write
                // leaves the verse row unchanged.
                repository.updateVerseText(
                        response.getTablename(),
                        countColumnName,
                        audioUrl,
                        data.getBook(),
                        data.getChapternum(),
                        data.getVersenum());

                // Notifying progress
                ((io.reactivex.ObservableEmitter) emitter).onNext(0);

            } catch (FileNotFoundException exception) {
                exception.printStackTrace();
                Logs.d("FileNotFoundException1", exception.getMessage());
                // Posting to the main looper makes finished(false) run on the main thread rather
                // than on the thread executing subscribe.
                new Handler(Looper.getMainLooper()).post(new InstallFailedNotifier(callback));
                // The remaining entries are skipped and the emitter does not complete, so no
                // success follows the failure.
                return;
            } catch (IOException exception) {
                // Also catches the rejection from resolveInside and canonicalisation errors;
                // FileNotFoundException has to be caught first because it is a subclass of
                // IOException.
                exception.printStackTrace();
                Logs.d("IOException1", exception.getMessage());
                new Handler(Looper.getMainLooper()).post(new InstallFailedNotifier(callback));
                return;
            }
        }

        ((io.reactivex.ObservableEmitter) emitter).onComplete();
    }

    /**
     * Canonicalises both paths, resolving ".." segments, and requires the file to sit strictly
     * below the directory; appending the separator keeps a sibling such as chapter 30 from passing
     * for chapter 3, and an empty audio name, whose path equals the directory, is rejected too.
     */
    private static File resolveInside(final String directory, final String path) throws IOException {
        final File base = new File(directory).getCanonicalFile();
        final File file = new File(path).getCanonicalFile();
        if (!file.getPath().startsWith(base.getPath() + File.separator)) {
            throw new IOException("Audio file path outside of its directory: " + path);
        }
        return file;
    }
}
