package com.pelvatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.JsonObject;
import com.pelvatro.superenglishandhindibible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import app.bible.core.PrefsManager;
import app.bible.database.AppDatabaseHelper;

/** A setting changed on the Settings screen is seen where it is used. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends SettingsAreaSupport {

    @Test
    public void displayModeFontSizeAndQuizSoundChangedInSettingsAreSeenWhereUsed() {
        MainActivity main = startApp();
        Settings settings = drawer(main, R.id.nav_settings, Settings.class);
        settings.findViewById(R.id.displayEnglishOnly).performClick();
        settings.fontSizeSeekBar.setProgress(30);
        waitFor(() -> settings.fontSizeText.getText().toString().equals("120%"));
        settings.quizSoundSwitch.performClick();
        assertFalse(PrefsManager.getInstance().isBackgroundSoundOn());
        // the default English version changed and changed back shows one choice at a time
        RadioGroup versions = settings.findViewById(R.id.english_versions);
        RadioButton niv = (RadioButton) versions.getChildAt(0), kjv = (RadioButton) versions.getChildAt(1);
        kjv.performClick();
        assertFalse(niv.isChecked());
        niv.performClick();
        assertTrue(niv.isChecked() && !kjv.isChecked());
        assertEquals("NIV", settings.versionText.getText().toString());

        BibleReader reader = reader(settings, 0, 1);
        assertEquals(View.VISIBLE, reader.englishOnlyRecycler.getVisibility());
        assertEquals(View.GONE, reader.gridLayout.getVisibility());
        assertEquals(30, reader.englishAdapter.textSize);
    }

    @Test
    public void dailyVerseChoiceIsSavedOnTheServerAndShownAgain() {
        signIn();
        MainActivity main = startApp();
        Settings settings = drawer(main, R.id.nav_settings, Settings.class);
        settings.dailyVersesSwitch.performClick();
        settings.eveningRadio.performClick();
        settings.findViewById(R.id.update_daily_verse_btn).performClick();
        waitFor(() -> PrefsManager.getInstance().readInt("daily_verse_notification_timezone") == 2);
        List<JsonObject> sent = server.received("notifications@enableDisableDialyVerses");
        assertEquals("U-0004", sent.get(sent.size() - 1).get("user_uid").getAsString());
        assertEquals(false, sent.get(sent.size() - 1).get("enable").getAsBoolean());

        Settings again = drawer(main, R.id.nav_settings, Settings.class);
        assertFalse(again.dailyVersesSwitch.isChecked());
        assertTrue(again.eveningRadio.isChecked());
    }

    @Test
    public void pickedLanguageIsSavedAndUsedByTheNextScreen() {
        MainActivity main = startApp();
        Settings settings = drawer(main, R.id.nav_settings, Settings.class);
        assertEquals("en", settings.getResources().getConfiguration().getLocales().get(0).getLanguage());
        RadioGroup languages = settings.findViewById(R.id.default_language_settings);
        languages.findViewWithTag("hi").performClick();
        confirm();
        assertEquals("hi", PrefsManager.getInstance().readString("language_settings"));
        // The restart it schedules (2 s later) is left pending: the test's clock never gets there.
        DownloadsActivity next = drawer(main, R.id.bulk_audio_download, DownloadsActivity.class);
        assertEquals("hi", next.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    /** Taps the backup button and grants the storage permissions it asks for, as the user would. */
    static View backupDialog(Settings settings) {
        settings.findViewById(R.id.backup_restore_btn).performClick();
        String[] asked = shadowOf(settings).getLastRequestedPermission().requestedPermissions;
        shadowOf(settings.getApplication()).grantPermissions(asked);
        settings.onRequestPermissionsResult(3, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        return settings.backupDialog.getView();
    }

    @Test
    public void bookmarksNotesAndVoiceNotesBackedUpToAFileAreRestoredFromIt() throws Exception {
        AppDatabaseHelper helper = addBookmarkAndNote();
        File recordings = new File(RuntimeEnvironment.getApplication().getFilesDir(), "recordings");
        recordings.mkdirs();
        byte[] sixMinutes = new byte[6 << 20]; // a phone's six-minute recording
        new java.util.Random(6).nextBytes(sixMinutes);
        for (int i = 1; i <= 4; i++) { // the fourth note's file is gone: it is left out
            if (i < 4) Files.write(new File(recordings, "v" + i + ".mp3").toPath(), i == 1 ? sixMinutes : new byte[]{(byte) i});
            ContentValues voice = new ContentValues();
            voice.put("title", "Prayer " + i);
            voice.put("filename", "v" + i + ".mp3");
            voice.put("duration", "0:01");
            voice.put("dateCreated", "2026-12-01");
            voice.put("voice_code", "VC" + i);
            helper.getWritableDatabase().insert("my_voice_notes", null, voice);
        }
        MainActivity main = startApp();
        Settings settings = drawer(main, R.id.nav_settings, Settings.class);
        // The second backup from the same screen waits for every voice note again.
        View dialog;
        for (int round = 0; round < 2; round++) {
            settings.backupFileName = "";
            dialog = backupDialog(settings);
            dialog.findViewById(R.id.backup_bookmark).performClick();
            dialog.findViewById(R.id.restore_notes).performClick();
            dialog.findViewById(R.id.restore_voice_notes).performClick();
            dialog.findViewById(R.id.btn_continue).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            waitFor(() -> !settings.backupFileName.isEmpty() && !settings.pendingFlag);
            String saved = new String(Files.readAllBytes(new File(settings.backupFileName).toPath()));
            assertEquals(3, new org.json.JSONObject(saved).getJSONArray("voice_notes").length());
        }
        for (String table : new String[]{"my_bookmarks", "my_notes", "my_voice_notes"})
            helper.getWritableDatabase().delete(table, null, null);

        dialog = backupDialog(settings);
        dialog.findViewById(R.id.restore_radio).performClick();
        dialog.findViewById(R.id.btn_file_picker).performClick();
        Intent picker = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(settings).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(settings.backupFileName))));
        dialog.findViewById(R.id.backup_bookmark).performClick();
        dialog.findViewById(R.id.restore_notes).performClick();
        dialog.findViewById(R.id.restore_voice_notes).performClick();
        dialog.findViewById(R.id.btn_continue).performClick();
        assertEquals(settings.getString(R.string.restore_successful), ShadowToast.getTextOfLatestToast());
        try (Cursor c = helper.getReadableDatabase().rawQuery("SELECT b.title, b.verseNum, n.note FROM my_bookmarks b, my_notes n", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("Creation|1-2|Let there be light", c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2));
        }
        assertEquals(3, helper.getVoiceNotes(helper.getReadableDatabase()).size());
        assertEquals(2, Files.readAllBytes(new File(recordings, "VC2.mp3").toPath())[0]);
        assertTrue(java.util.Arrays.equals(sixMinutes, Files.readAllBytes(new File(recordings, "VC1.mp3").toPath())));
    }
}
