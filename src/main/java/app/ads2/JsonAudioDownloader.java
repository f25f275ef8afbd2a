/*
 * Stores base64 verse audio taken from a JSON array as files in chapter folders and records each
 * file name in the Bible database, one array entry per loop pass in run. After each stored entry
 * the callback's onInsert receives the zero-based index, called directly on the thread executing
 * run, and after the last entry InstallFinishedTask is posted to the main looper. The first
 * unreadable entry or failed write posts a failure runnable to the main looper and breaks out,
 * leaving later entries unwritten. The table name and akuapem flag given at construction pick the
 * version folder and database column for every entry.
 */
package app.ads2;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import app.bible.database.BibleDatabase;

import com.pelvatro.dataModels.Config;
import com.pelvatro.dataModels.InstallFinishedTask;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.dataModels.Logs;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonAudioDownloader implements Runnable {

    public final JSONArray audioArray;
    public final Config.OnInstallFinished callback;
    public final String tableName;
    /**
     * Compared with "0": "0" selects ASANTETWI folders for tables other than niv_english and
     * kjv_english and the audio1Url column; any other value selects AKUAPEMTWI and audio2Url.
     */
    public final String akuapemFlag;
    public final String basePath;
    public final String separator;
    public final BibleDatabase repository;

    public JsonAudioDownloader(
            final JSONArray audioArray,
            final Config.OnInstallFinished callback,
            final String tableName,
            final String akuapemFlag,
            final String basePath,
            final String separator,
            final BibleDatabase repository)
    {
        this.audioArray  = audioArray;
        this.callback    = callback;
        this.tableName   = tableName;
        this.akuapemFlag = akuapemFlag;
        this.basePath    = basePath;
        this.separator   = separator;
        this.repository  = repository;
    }

    @Override
    public final void run() {

        final Config.OnInstallFinished callback = this.callback;
        final JSONArray audioArray = this.audioArray;
        final String tableName = this.tableName;
        final String akuapemFlag = this.akuapemFlag;
        final String basePath = this.basePath;
        final String separator  = this.separator;
        final BibleDatabase repository = this.repository;
        final int audioLength  = audioArray.length();

        // An empty array posts InstallFinishedTask, and the loop below then runs zero times.
        if (audioLength < 1) {
            // Posting through the main looper runs the finish task on the main thread, not on the
            // thread executing run.
            new Handler(Looper.getMainLooper()).post(new InstallFinishedTask(callback));
        }

        // Downloading phase
        for (int index = 0; index < audioLength; index++) {

            try {

                // getJSONObject and each getInt or getString below throw JSONException when the
                // key is missing or of the wrong type, so every entry must carry verseid, book,
                // chapternum, versenum, audio1Url, audio2Url and base64.
                final JSONObject obj = audioArray.getJSONObject(index);
                final int verseid    = obj.getInt("verseid");
                final String book    = obj.getString("book");
                final int chapterNum = obj.getInt("chapternum");
                final int verseNum   = obj.getInt("versenum");
                final String audio1Url = obj.getString("audio1Url");
                final String audio2Url = obj.getString("audio2Url");

                Logs.d("tablename", tableName);

                final String base64   = obj.getString("base64");
                final boolean isHindi = tableName.equals("hindi");
                // Only niv_english and kjv_english map by name; any other table, hindi included,
                // goes to ASANTETWI or AKUAPEMTWI by the flag, so niv_english gives NIV whatever
                // the flag.
                final String versionFolder = tableName.equals("niv_english") ? "NIV"
                        : (tableName.equals("kjv_english") ? "KJV"
                        : (akuapemFlag.equals("0") ? "ASANTETWI" : "AKUAPEMTWI"));
                // With basePath /x, separator / and chapternum 12 on a KJV table this yields
                // /x/KJV/<book folder>/12/, ending in a separator so the audio name appends
                // directly.
                final String filePath = basePath + separator + versionFolder + separator +
                        Constants.getBookFolderNameFromApi(book, isHindi)
                        + separator + chapterNum + separator;

                Logs.d("wwowowow", filePath);

                final String audioFilePath;
                final String audioUrl;
                final String countColumnName;

                // The flag picks both file and column together: "0" stores audio1Url under the
                // audio1Url column, any other value stores audio2Url under audio2Url.
                if (akuapemFlag.equals("0")) {
                    audioFilePath = filePath + obj.getString("audio1Url");
                    audioUrl = obj.getString("audio1Url");
                    countColumnName = "audio1Url";
                } else {
                    audioFilePath = filePath + obj.getString("audio2Url");
                    audioUrl = obj.getString("audio2Url");
                    countColumnName = "audio2Url";
                }

                Logs.d("filePath", audioFilePath);

                // A file name resolving outside the chapter folder throws IOException, which the
                // last catch turns into InstallFailedTask and a break.
                final File file = resolveInside(filePath, audioFilePath);
                // A missing chapter folder throws FileNotFoundException here, which posts
                // failure and stops the loop.
                final FileOutputStream fos = new FileOutputStream(file);
                final byte[] imgBytesData = Base64.decode(base64, Base64.DEFAULT);

                fos.write(imgBytesData);
                fos.close();

                // Runs only after the bytes are written and the stream closed, so a failed write
                // leaves the verse row unchanged.
                repository.updateVerseText(tableName, countColumnName, audioUrl, book, chapterNum, verseNum);

            } catch (FileNotFoundException exception) {
                exception.printStackTrace();
                Logs.d("FileNotFoundException1", exception.getMessage());
                // This catch must precede the IOException one because FileNotFoundException is its
                // subclass.
                new Handler(Looper.getMainLooper()).post(new InstallFailedTask(callback));
                // Breaking skips the remaining entries, so onInsert and InstallFinishedTask never run for
                // them.
                break;
            } catch (JSONException exception) {
                exception.printStackTrace();
                Logs.d("JSONException1", exception.getMessage());
                // Malformed or incomplete entries post InstallFailedRunnable instead of
                // InstallFailedTask; both call finished(false).
                new Handler(Looper.getMainLooper()).post(new InstallFailedRunnable(callback));
                break;
            } catch (IOException exception) {
                exception.printStackTrace();
                Logs.d("IOException1", exception.getMessage());
                // Also covers the resolveInside rejection and canonicalisation errors.
                new Handler(Looper.getMainLooper()).post(new InstallFailedTask(callback));
                break;
            }

            // Updating UI
            callback.onInsert(index);

            // Invoking auto play once the last audio has been downloaded
            if (index >= audioLength - 1) {
                // Only the last entry reaches this, for example index 4 of 5; an earlier failure
                // breaks first, so InstallFinishedTask is not posted.
                Logs.d("auto_play", "wowowowo");
                new Handler(Looper.getMainLooper()).post(new InstallFinishedTask(callback));
            }
        }
    }

    /**
     * Canonicalises both paths and requires the file to lie strictly below the directory; for
     * example directory /x/KJV/b/3/ with name ../4/a.mp3 becomes /x/KJV/b/4/a.mp3, which lacks the
     * /x/KJV/b/3/ prefix and throws, and the appended separator keeps folder 30 from passing for
     * folder 3.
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
