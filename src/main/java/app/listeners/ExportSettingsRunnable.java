package app.listeners;

import android.widget.RadioButton;

import com.pelvatro.Settings;

import app.bible.database.AppDatabaseHelper;

import java.util.Objects;

public final class ExportSettingsRunnable implements Runnable {
    public final Settings settings;
    public final RadioButton option1;
    public final RadioButton option2;
    public final RadioButton option3;

    public ExportSettingsRunnable(Settings settings, RadioButton radioButton, RadioButton radioButton2, RadioButton radioButton3) {
        this.settings = settings;
        this.option1 = radioButton;
        this.option2 = radioButton2;
        this.option3 = radioButton3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Settings settings = this.settings;
        RadioButton radioButton = this.option1;
        RadioButton radioButton2 = this.option2;
        RadioButton radioButton3 = this.option3;
        Objects.requireNonNull(settings);
        boolean isChecked = radioButton.isChecked();
        boolean isChecked2 = radioButton2.isChecked();
        boolean isChecked3 = radioButton3.isChecked();
        AppDatabaseHelper databaseHelper = new AppDatabaseHelper(settings);
        // The writable database is opened here, before the thread starts.
        new Thread(new BackupDataTask(settings, isChecked, databaseHelper, databaseHelper.getWritableDatabase(), isChecked2, isChecked3)).start();
    }
}
