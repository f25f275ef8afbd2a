/*
 * Creates, under each of four root storage paths, a folder for one book and inside it one folder
 * per chapter, then records in the activity's prefs that folders were created. The book is picked
 * by index into Constants.allBooks, and its folder name comes from Constants.getBookFolderName
 * using the book code minus one. As a Runnable it can be handed to a thread or executor.
 */
package app.listeners;

import com.pelvatro.MainActivity;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.dataModels.Logs;

import java.io.File;

public final class BookFolderCreator implements Runnable {
    public final MainActivity activity;

    public final int bookIndex;

    public final String storagePath;

    public final String secondaryStoragePath;

    public final String tertiaryStoragePath;

    public final String quaternaryStoragePath;

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        int bookIndex = this.bookIndex;
        String storagePath = this.storagePath;
        String secondaryStoragePath = this.secondaryStoragePath;
        String tertiaryStoragePath = this.tertiaryStoragePath;
        String quaternaryStoragePath = this.quaternaryStoragePath;

        // A bookIndex outside allBooks throws ArrayIndexOutOfBoundsException, and a null book
        // entry or activity throws NullPointerException. Both are logged, and the flag at the end
        // is still written.
        try {
            String folderName =
                    Constants.getBookFolderName(Constants.allBooks[bookIndex].getBookCode() - 1);
            String path1 = storagePath + activity.fileSeparator + folderName;
            String path2 = secondaryStoragePath + activity.fileSeparator + folderName;
            String path3 = tertiaryStoragePath + activity.fileSeparator + folderName;
            String path4 = quaternaryStoragePath + activity.fileSeparator + folderName;

            File f1 = new File(path1);
            File f2 = new File(path2);
            File f3 = new File(path3);
            File f4 = new File(path4);

            // mkdir makes only the last path segment, so each root path must already exist. The
            // book folder is made here, before its chapter folders need it as a parent.
            if (!f1.exists()) {
                f1.mkdir();
            }
            if (!f2.exists()) {
                f2.mkdir();
            }
            if (!f3.exists()) {
                f3.mkdir();
            }

            if (!f4.exists()) {
                f4.mkdir();
            }


            // One sub-folder per chapter, numbered from 1, inside each book folder
            int numberOfChapters = Constants.allBooks[bookIndex].getNumberOfChapters();
            // A book with 3 chapters gets folders named 1, 2 and 3 under each of the four book
            // folders.
            for (int i = 0; i < numberOfChapters; ++i) {
                int chapterNumber = i + 1;
                String chapterPath1 = path1 + activity.fileSeparator + chapterNumber;
                String chapterPath2 = path2 + activity.fileSeparator + chapterNumber;
                String chapterPath3 = path3 + activity.fileSeparator + chapterNumber;
                String chapterPath4 = path4 + activity.fileSeparator + chapterNumber;
                f1 = new File(chapterPath1);
                f2 = new File(chapterPath2);
                f3 = new File(chapterPath3);
                f4 = new File(chapterPath4);

                if (!f1.exists()) {
                    f1.mkdir();
                }
                if (!f2.exists()) {
                    f2.mkdir();
                }
                if (!f3.exists()) {
                    f3.mkdir();
                }
                if (!f4.exists()) {
                    f4.mkdir();
                }


            }

        } catch (NullPointerException e) {
            e.printStackTrace();
            Logs.d("null_pointer_exception_when_creating_folders", e.toString());
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            Logs.d("Array_index_out_of_bounds", e.toString());
        }


        // This runs after both catch blocks, so the flag is set to yes even when creation stopped
        // early; any other exception type skips it.
        activity.prefs.putString("foldercreated", "yes");
    }

    public BookFolderCreator(
            MainActivity activity,
            int bookIndex,
            String storagePath,
            String secondaryStoragePath,
            String tertiaryStoragePath,
            String quaternaryStoragePath) {
        this.activity = activity;
        this.bookIndex = bookIndex;
        this.storagePath = storagePath;
        this.secondaryStoragePath = secondaryStoragePath;
        this.tertiaryStoragePath = tertiaryStoragePath;
        this.quaternaryStoragePath = quaternaryStoragePath;
    }
}
