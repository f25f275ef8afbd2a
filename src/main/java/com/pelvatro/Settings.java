/*
 * Runs the settings screen. onCreate loads stored preferences into radio buttons, switches and the
 * font seek bar, then user changes are written back, either by the activity itself (theme and
 * display groups, three buttons) or by helper listener classes that receive the activity. Theme
 * changes go through applyTheme, which recolours the status bar, toolbar, seven section layouts
 * and the root with animated transitions. The daily-verse button stores the choice in
 * NotificationSettings and sends it to the server. Backup writes a timestamped JSON file, and
 * restore reads a chosen file back into the local tables. An interstitial, once set, is shown
 * through showAdThenExit before leaving, and the native ad holder is released in onDestroy.
 */
package com.pelvatro;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelvatro.api.MyApplication;
import com.pelvatro.dataModels.BibleVersion;
import com.pelvatro.dataModels.Config;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.quiz.models.AdActivity;
import com.pelvatro.quiz.models.PackageLanguage;
import com.pelvatro.superenglishandhindibible.R;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.ads.NativeAdHolder;
import app.ads.NativeAdListener;
import app.bible.core.BibleUtils;
import app.bible.core.PrefsManager;
import app.bible.database.AppDatabaseHelper;
import app.bible.database.BibleDatabase;
import app.core.Callback;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialogFragment;
import app.dialog.MessagePopup;
import app.listeners.BackgroundSoundToggleListener;
import app.listeners.ColorAnimationUpdater;
import app.listeners.DailyVerseSettingCallback;
import app.listeners.ErrorIgnoringObserver;
import app.listeners.FontSizeSeekListener;
import app.listeners.LanguageChangeListener;
import app.listeners.NoOpLongConsumer;
import app.listeners.SettingsAdLoadCallback;
import app.listeners.SettingsCheckedChangeListener;
import app.listeners.SettingsRevealAction;
import app.listeners.SettingsViewCreatedBinder;
import app.listeners.VersionCheckListener;

import app.notifications.NotificationSettings;

import app.network.ApiClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the four interfaces so the activity itself handles the theme and display radio
 * groups, native ad delivery, the three buttons and the onDone completion. The other controls get
 * helper listener objects that are built with this activity.
 */
public class Settings extends BaseView implements RadioGroup.OnCheckedChangeListener, NativeAdListener, View.OnClickListener, Callback {
    /**
     * Platform separator used to join recordingsPath with restored voice-note file names.
     */
    public String pathSeparator=File.separator;
    /**
     * Set in onCreate to the app files directory plus "recordings"; readSelectedFile writes
     * decoded voice notes here.
     */
    public String recordingsPath;
    public static final int defaultValue=0;
    public SeekBar fontSizeSeekBar;
    public TextView versionText, titleText, fontSizeText, fontPreviewText,titleView;
    /**
     * Shared PrefsManager singleton assigned in onCreate; handlers read and write string keys such
     * as themeSettings, darkModeKey and booksettings through it.
     */
    public PrefsManager settingsStore;
    public String packageName;
    public LoadingDialog loadingDialog;
    public RadioButton lightModeRadio,darkModeRadio;
    public TextView quizSoundStatusText;
    public Toolbar toolbar;
    public SwitchCompat quizSoundSwitch,dailyVersesSwitch;
    public RelativeLayout headerLayout,secondLayout,thirdLayout,sixthLayout,seventhLayout;
    public LinearLayout fourthLayout;
    public LinearLayout fifthLayout;
    public LinearLayout rootLayout;

    /**
     * Holder delivered by onNativeAdLoaded; it stays null until an ad arrives, and onDestroy
     * releases it only when set.
     */
    public NativeAdHolder callback;
    public BibleDatabase bibleRepository;
    public TextView dailyVersesText;
    public RadioButton morningRadio;
    public RadioButton eveningRadio;
    public RadioButton bothTimesRadio;
    public RadioButton twiOnlyRadio,englishOnlyRadio,bothRadio;
    public Resources resources;
    public RadioGroup displayRadioGroup,timezoneRadioGroup;
    /**
     * While null, back and home leave at once; once set, leaving goes through showAdThenExit.
     */
    public InterstitialAd interstitialAd;
    /**
     * Set only by onActivityResult for request code 7; readSelectedFile shows an error toast while
     * it is null.
     */
    public Uri selectedFileUri=null;
    /**
     * Starts empty and is replaced in onCreate by the stored referer code; onClick copies this
     * value to the clipboard.
     */
    public String refererCode="";
    /**
     * Overlay made visible by showAdThenExit for the one-second wait before the ad step.
     */
    public ConstraintLayout adLoader;
    /**
     * Created again on each granted storage-permission result and shown under the "dialog" tag.
     */
    public MessageDialogFragment backupDialog;
    public int backupLocation=0;
    /**
     * Holds the path of the last file written by backupToStorage, for the success toast.
     */
    public String backupFileName="";
    public String driveFileId="";
    public String driveFileName="";
    public String bookmarksJson="";
    public String notesJson="";
    public String voiceNotesJson="";
    public volatile boolean pendingFlag=false;
    public int pendingValue=0;

    /**
     * Keeps the delivered holder so onDestroy can destroy its ad.
     */
    @Override
    public void onNativeAdLoaded(NativeAdHolder callback) {
        this.callback=callback;
    }

    /**
     * Closes the screen when the Callback reports completion.
     */
    @Override
    public void onDone() {
        finish();
    }

    /**
     * Records the picked file only for request code 7 with RESULT_OK and non-null data. Any other
     * result leaves the previous selection untouched, and super still runs so fragments receive
     * their results.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode==7 && resultCode==RESULT_OK && data!=null) {
            selectedFileUri=data.getData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * When an interstitial is ready, back does not finish here; showAdThenExit takes over after
     * its delay.
     */
    @Override
    public void onBackPressed() {
        if(interstitialAd !=null){
            showAdThenExit();
        }
        else {
            super.onBackPressed();
        }
    }

    /**
     * Serves both the theme and display groups because their button ids are distinct. Theme
     * choices write the static flag plus themeSettings and darkModeKey. Display choices write the
     * booksettings strings that onCreate maps back to a radio button.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedButtonId) {

        switch (checkedButtonId) {
            case R.id.darkMode:
                 // onCreate treats either this flag or darkModeKey "true" as dark, so both are set
                 // together.
                 com.pelvatro.dataModels.Constants.isDarkModeEnabled = true;
                settingsStore.putString("themeSettings", "dark");

                settingsStore.putString("darkModeKey", "true");
                // applyTheme takes a light-mode flag, so dark passes false and light passes true.
                applyTheme(false);
                break;
            case R.id.lightMode:
                com.pelvatro.dataModels.Constants.isDarkModeEnabled = false;
                settingsStore.putString("themeSettings", "light");
                settingsStore.putString("darkModeKey", "false");
                applyTheme(true);
                break;

            case R.id.displayEnglishOnly:
                settingsStore.putString("booksettings", "English Only");
                break;
            case R.id.displayTwiOnly:
                settingsStore.putString("booksettings", "Twi Only");
                break;
            case R.id.displayBoth:
                settingsStore.putString("booksettings", "Both");
                break;

        }

    }

    /**
     * Dispatches on the three button ids that onCreate registers with this activity.
     */
    @Override
    public void onClick(View view) {
        int id=view.getId();
        if(id==R.id.copy_referer_code_btn){
            // A clipboard failure is swallowed, and the "copied" toast appears only when
            // setPrimaryClip returned normally.
            boolean successful=true;
            try{
                ClipboardManager clipboard=(ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
                // The clip label is the app name and the clip text is the referer code.
                clipboard.setPrimaryClip(ClipData.newPlainText(getResources().getString(R.string.app_name), refererCode));
            }
            catch(Exception e){
                successful=false;
            }

            if(successful){
                ApiClient.showToast(Settings.this, resources.getString(R.string.code_copied));
            }
        }
        else if(id== R.id.update_daily_verse_btn){
            // Without a stored user there is no uid to send, so registration is started instead of
            // the request.
            if (settingsStore.getUser()==null) {
                MainActivity.checkRegistered(Settings.this, "settings");
            }
            else{
                // The loading message is shown before the request is built and sent.
                loadingDialog.showMessage("Please wait...");
                JSONObject jsonObject=new JSONObject();
                try {
                    jsonObject.put("action", "notifications@enableDisableDialyVerses");
                    JSONObject data=new JSONObject();
                    data.put("user_uid",settingsStore.getUser().getUid());
                    data.put("enable",dailyVersesSwitch.isChecked());
                    // Encoding shared with onCreate: morning is 1, evening is 2, anything else is
                    // 3 for both times. For example, with only evening checked, timezone becomes
                    // 2.
                    int timezone=3;
                    if(morningRadio.isChecked()){
                        timezone=1;
                    }
                    if(eveningRadio.isChecked()){
                        timezone=2;
                    }
                    // Local notification settings are stored as strings: "1" or "0" for enabled,
                    // and the timezone as decimal text such as "2".
                    NotificationSettings.put(
                            "notif_enabled",
                            dailyVersesSwitch.isChecked()?"1":"0"
                    );
                    NotificationSettings.put(
                            "notif_tzone",
                            timezone+""
                    );
                    data.put("timezone",timezone);
                    jsonObject.put("data",data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ApiClient.sendRequest(jsonObject, new DailyVerseSettingCallback(Settings.this));
            }

        }
        else if(id==R.id.backup_restore_btn){
            // The backup dialog opens from onRequestPermissionsResult once both storage
            // permissions are granted.
            androidx.core.app.ActivityCompat.requestPermissions(Settings.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
        }

    }

    /**
     * Order matters: views are found before listeners are attached, and saved states are restored
     * after that. The database stays open from here until the version list is built. The
     * interstitial load comes last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_layout);
        packageName=getPackageName();
        recordingsPath=getFilesDir()+pathSeparator+"recordings";
        loadingDialog=new LoadingDialog(Settings.this);
        // Opened here and closed after getVersions in this method, so the repository is not held
        // open after onCreate.
        bibleRepository=BibleDatabase.getInstance(this);
        bibleRepository.openDatabase();
        displayRadioGroup = (RadioGroup)Settings.this.findViewById(R.id.displayButtons);
        RadioGroup themeRadioGroup = (RadioGroup)Settings.this.findViewById(R.id.themeRadios);
        resources=getResources();
        titleView = (TextView)findViewById(R.id.title_tv);
        adLoader=(ConstraintLayout)findViewById(R.id.ad_loader);

        // Both groups get this listener before the saved states below are checked. If these
        // buttons are children of the groups, restoring a state can fire onCheckedChanged,
        // rewriting the same preference or running applyTheme. For that reason the toolbar and
        // layouts must be found before the theme radios are checked.
        themeRadioGroup.setOnCheckedChangeListener(this);
        displayRadioGroup.setOnCheckedChangeListener(this);
        dailyVersesText=(TextView)findViewById(R.id.daily_verses_tv);
        morningRadio=(RadioButton)findViewById(R.id.daily_verse_morning);
        eveningRadio=(RadioButton)findViewById(R.id.daily_verse_evening);
        bothTimesRadio=(RadioButton)findViewById(R.id.daily_verse_morning_and_evening);
        twiOnlyRadio=(RadioButton)findViewById(R.id.displayTwiOnly);
        englishOnlyRadio=(RadioButton)findViewById(R.id.displayEnglishOnly);
        bothRadio=(RadioButton)findViewById(R.id.displayBoth);
        lightModeRadio=(RadioButton) findViewById(R.id.lightMode);
        darkModeRadio = (RadioButton) findViewById(R.id.darkMode);
        quizSoundStatusText=(TextView)findViewById(R.id.quiz_sound_status);
        headerLayout=(RelativeLayout)findViewById(R.id.layout1);
        secondLayout=(RelativeLayout)findViewById(R.id.layout2);
        thirdLayout=(RelativeLayout)findViewById(R.id.layout3);
        fourthLayout=(LinearLayout)findViewById(R.id.layout4);
        fifthLayout=(LinearLayout)findViewById(R.id.layout5);
        sixthLayout=(RelativeLayout)findViewById(R.id.layout6);
        seventhLayout=(RelativeLayout)findViewById(R.id.layout7);
        // For this one package name the title and the first settings section are hidden.
        if(getPackageName().equalsIgnoreCase("com.pelvatro.catholicbible")){
            titleView.setVisibility(View.GONE);
            headerLayout.setVisibility(View.GONE);
        }
        settingsStore = PrefsManager.getInstance();
        refererCode=settingsStore.readString("referer_code_key"); /*getting the referer code from shared preferences*/
        settingsStore.getReferrerInfo();
        // The referrer section is hidden unless this flag is set; when it is set, the code text is
        // filled only if the stored code is non-empty.
        boolean isRefererPluginEnabled = settingsStore.readFlag("old_audio_referrer_enabled");

        if(isRefererPluginEnabled){
            if(!refererCode.equals("")){
                ((TextView)findViewById(R.id.referer_code)).setText(refererCode);
            }
        }
        else{
            View refererContent=findViewById(R.id.referrer_content);
            refererContent.setVisibility(View.GONE);
        }
        rootLayout=(LinearLayout) findViewById(R.id.root);
        // Empty or "Both" checks both-languages, "English Only" checks English, and any other
        // stored value, including "Twi Only", checks Twi.
        if ((settingsStore.readString("booksettings").equals("")) || settingsStore.readString("booksettings").equals("Both")) {
            bothRadio.setChecked(true);

        }
        else if(settingsStore.readString("booksettings").equals("English Only")){
            englishOnlyRadio.setChecked(true);
        }
        else{
            twiOnlyRadio.setChecked(true);
        }
        timezoneRadioGroup=findViewById(R.id.daily_verse_zone_settings);
        quizSoundSwitch=findViewById(R.id.quiz_sound_switch);
        dailyVersesSwitch=findViewById(R.id.daily_verses_switch);
        // The listener is attached before setChecked below, so restoring the saved value can
        // invoke it when the state changes.
        dailyVersesSwitch.setOnCheckedChangeListener(new SettingsCheckedChangeListener(this));
        // Read straight from prefs with default true, so the switch is on when nothing has been
        // saved.
        boolean enableDailyVersesNotification = PrefsManager.prefs.getBoolean("daily_verse_notification_enabled", true);
        // Any value other than 1 or 2 selects morning-and-evening, which matches the 3 that
        // onClick sends for that case.
        int dailyVersesTimezone = settingsStore.readInt("daily_verse_notification_timezone");
        dailyVersesSwitch.setChecked(enableDailyVersesNotification);
        if(dailyVersesTimezone==1){
            morningRadio.setChecked(true);
            eveningRadio.setChecked(false);
            bothTimesRadio.setChecked(false);
        }
        else if(dailyVersesTimezone==2){
            morningRadio.setChecked(false);
            eveningRadio.setChecked(true);
            bothTimesRadio.setChecked(false);
        }
        else{
            morningRadio.setChecked(false);
            eveningRadio.setChecked(false);
            bothTimesRadio.setChecked(true);
        }
        fontSizeSeekBar=(SeekBar)findViewById(R.id.fontSettings);


        titleText = (TextView)findViewById(R.id.titleSettingsText);
        versionText = (TextView)findViewById(R.id.versionSettingsText);
        fontSizeText=(TextView)findViewById(R.id.fontSizeText);
        fontPreviewText=(TextView)findViewById(R.id.fontPreview);

        findViewById(R.id.copy_referer_code_btn).setOnClickListener(Settings.this);
        findViewById(R.id.update_daily_verse_btn).setOnClickListener(Settings.this);
        findViewById(R.id.backup_restore_btn).setOnClickListener(Settings.this);
        quizSoundSwitch.setOnCheckedChangeListener(new BackgroundSoundToggleListener(this));
        fontSizeSeekBar.setOnSeekBarChangeListener(new FontSizeSeekListener(Settings.this));
        toolbar = (Toolbar) findViewById(R.id.toolbarSettings);




        // Making the toolbar the action bar routes its home button to onOptionsItemSelected as
        // android.R.id.home.
        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        RadioGroup languagesRadio=findViewById(R.id.default_language_settings);
        // Children are cleared first so the group holds only the buttons built from
        // getPackageLanguages below.
        languagesRadio.removeAllViews();
        // Each language gets a radio tagged with its abbreviation and coloured for the current
        // theme. It is checked when the abbreviation matches language_settings, ignoring case.
        for(PackageLanguage item: com.pelvatro.dataModels.Constants.getPackageLanguages()){
            RadioButton radio=new RadioButton(this);
            radio.setTag(item.getAbbre());
            radio.setText(item.getName());
            if(settingsStore.readString("darkModeKey").equals("true")||com.pelvatro.dataModels.Constants.isDarkModeEnabled){
                radio.setTextColor(resources.getColor(R.color.white));
            }
            else{
                radio.setTextColor(resources.getColor(R.color.black));
            }
            if(settingsStore.readString("language_settings").equalsIgnoreCase(item.getAbbre())){
                radio.setChecked(true);
            }
            else{
                radio.setChecked(false);
            }
            // A generated id lets the RadioGroup track and clear this runtime-created button.
            radio.setId(View.generateViewId());
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            radio.setLayoutParams(params);
            languagesRadio.addView(radio);
        }
        // The listener is attached only after every button is added and checked, so building the
        // list does not trigger it.
        languagesRadio.setOnCheckedChangeListener(new LanguageChangeListener(this));

        // Turns the stored abbreviation into a display name. If no language matches, lang keeps
        // the stored text, and only an empty result falls back to the English string.
        String lang=settingsStore.readString("language_settings");
        for(PackageLanguage item:com.pelvatro.dataModels.Constants.getPackageLanguages()){
            if(item.getAbbre().equalsIgnoreCase(lang)){
                lang=item.getName();
                break;
            }

        }

        if (lang.equals(""))
            lang=resources.getString(R.string.english);

        titleText.setText(lang);

        /*get users theme setting*/
        if ((settingsStore.readString("darkModeKey").equals("true"))||com.pelvatro.dataModels.Constants.isDarkModeEnabled) {
            /*dark mode*/
            lightModeRadio.setChecked(false);
            darkModeRadio.setChecked(true);

        }
        else
        if ((settingsStore.readString("themeSettings").equals("")) || settingsStore.readString("themeSettings").equals("light")) {

            lightModeRadio.setChecked(true);
            darkModeRadio.setChecked(false);
        } else {
            /*Dark mode*/
            lightModeRadio.setChecked(false);
            darkModeRadio.setChecked(true);

        }
        // The listener was attached earlier, so setting the saved sound state can trigger it.
        quizSoundSwitch.setChecked(settingsStore.isBackgroundSoundOn());

        String bibleVersionDefault = settingsStore.readString(Constants.prefVersionKey);
            if (!bibleVersionDefault.equalsIgnoreCase(resources.getString(R.string.niv)) && !bibleVersionDefault.equals("")) {
            }
        // With no stored version, the NIV string is shown.
        if(bibleVersionDefault.equals("")){
            bibleVersionDefault=getResources().getString(R.string.niv);
        }

        versionText.setText(bibleVersionDefault);

        // The stored progress is a string under versionDefault; a non-numeric value is logged and
        // the seek bar keeps its current progress.
        if (!settingsStore.readString("versionDefault").equals("")) {
            try {
                int num = Integer.valueOf(settingsStore.readString("versionDefault"));
                fontSizeSeekBar.setProgress(num);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }



        // Dark mode is reapplied explicitly and passed to the native ad, so both match whichever
        // of the flag or darkModeKey is set.
        boolean isDarkMode= PrefsManager.getInstance().readString("darkModeKey").equals("true")||com.pelvatro.dataModels.Constants.isDarkModeEnabled;
        if(isDarkMode){
            applyTheme(false);
        }
        FrameLayout templateAd=(FrameLayout) findViewById(R.id.template_ad);
        // The loaded holder comes back through onNativeAdLoaded.
        Config.loadNativeAd(Settings.this,templateAd,isDarkMode,Settings.this,"SettingsActivity",false);
        // For this one package the version list is not built.
        if (!packageName.equalsIgnoreCase("com.pelvatro.superenglishandmalagasybible")) {

            // The result is cast to ArrayList; an empty list leaves the version group with no
            // buttons.
            ArrayList<BibleVersion> versions = (ArrayList<BibleVersion>) bibleRepository.getVersions(true);
            if (versions.size() > 0) {
                /* load English versions menu*/
                RadioGroup englishRadio = (RadioGroup) Settings.this.findViewById(R.id.english_versions);
                // Each version becomes a radio with a theme colour, a 10 dp left margin and its
                // own VersionCheckListener.
                for (BibleVersion version : versions) {
                    RadioButton versionRadio = new RadioButton(Settings.this);
                    if(!isDarkMode){
                        versionRadio.setTextColor(resources.getColor(R.color.black));
                    }
                    else{
                        versionRadio.setTextColor(resources.getColor(R.color.colorWhite));
                    }
                    versionRadio.setText(String.valueOf(version.getTitle()));
                    // The group unchecks the last choice by its id, which a preferred radio checked
                    // before it is added would otherwise lack.
                    versionRadio.setId(View.generateViewId());
                    RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                    params.leftMargin=MyApplication.dpToPx(10,Settings.this);
                    versionRadio.setOnCheckedChangeListener(new VersionCheckListener(Settings.this, version));

                    // The listener is already attached, so checking the preferred version here
                    // runs its VersionCheckListener while the list is being built.
                    if (version.isPreferedEnglishVersion()) {
                        versionRadio.setChecked(true);
                    }
                    versionRadio.setLayoutParams(params);
                    englishRadio.addView(versionRadio);
                }
            }
        }
        // Closed after the only repository read in this method.
        bibleRepository.close();
        String adsUnitID=getResources().getString(R.string.interstitial_no_video);
        // The ad activity record is tagged "init"; it is logged right after the load is requested,
        // not when the load finishes.
        AdActivity interstialAdActivity=new AdActivity(Config.createTransactionID(),Config.getSeed(),Config.getSalt(),"interstitial","SettingsActivity", BibleUtils.currentTimestamp(),"init");
        InterstitialAd.load(Settings.this,adsUnitID,MyApplication.createAdRequest(),new SettingsAdLoadCallback(this,Settings.this,interstialAdActivity));
        Config.logAdActivity(Settings.this,interstialAdActivity);



    }

    /**
     * The native ad is destroyed before super tears down the activity.
     */
    @Override
    public void onDestroy() {
        if(callback!=null){
            callback.destroyAd();
        }
        super.onDestroy();
    }

    /**
     * Home with a ready interstitial starts showAdThenExit and returns false without calling
     * super. Without one, it finishes and still falls through to super. Other items go straight to
     * super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {

            if (interstitialAd != null) {
                showAdThenExit();
                return false;
            } else {
                finish();
            }

        }
        return super.onOptionsItemSelected(item);
    }
    public boolean isUpdatingFile=false;

    /**
     * Request code 3 matches the backup button's request. Both entries must be granted, and fewer
     * than two results, such as an empty array from a cancelled request, count as denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode==3){
            boolean permissionsGranted=true;
            if(grantResults.length<2 || grantResults[0]!= PackageManager.PERMISSION_GRANTED || grantResults[1]!=PackageManager.PERMISSION_GRANTED)
                permissionsGranted=false;
            if(permissionsGranted){

                // The popup layout is bound by SettingsViewCreatedBinder, and the user can cancel
                // it.
                backupDialog= MessageDialogFragment.create(R.layout.backup_popup_layout, new SettingsViewCreatedBinder(this), R.style.DeleteDialogAnimation);
                backupDialog.setCancelable(true);
                FragmentManager fragmentManager=getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction=fragmentManager.beginTransaction();
                // Any fragment already tagged "dialog" is removed in the same transaction, so only
                // one is shown. The back-stack entry lets back pop the transaction and dismiss the
                // dialog.
                Fragment previousDialog=getSupportFragmentManager().findFragmentByTag("dialog");
                if(previousDialog!=null){
                    transaction.remove(previousDialog);
                }
                // add the transaction to the back stack without a name
                transaction.addToBackStack(null);
                backupDialog.show(transaction, "dialog");

            }
            else{
                // On denial the user sees a popup instead of the backup dialog.
                MessagePopup.show(Settings.this,getSupportFragmentManager(),resources.getString(R.string.permission_denied_cancel_recording), 0);
            }
        }
    }

    /**
     * The app language is reapplied on every resume, including a return from another screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        Config.setLanguageForApp(Settings.this);

    }



    /**
     * Interpolates ARGB from firstColor to secondColor over 500 ms; ColorAnimationUpdater applies
     * each frame to the view. For example, light mode fades the root from darkModeEnglish to
     * transparent.
     */
    public final void animateBackground(final View buttonBackground, int firstColor, int secondColor) {
        ValueAnimator colorAnimator=ValueAnimator.ofObject(new ArgbEvaluator(),firstColor,secondColor);
        colorAnimator.setDuration(500);
        colorAnimator.addUpdateListener(new ColorAnimationUpdater(buttonBackground, colorAnimator));
        colorAnimator.start();
    }

    /**
     * Resolves the picked uri to a file path and reads the whole file as one JSON object. It adds
     * rows from its optional "bookmarks", "notes" and "voice_notes" arrays to the local tables,
     * mapping camelCase JSON keys to column names. Rows inserted before an IO or JSON error stay,
     * and the error shows the unreadable-file toast.
     */
    public final void readSelectedFile(){
        if(selectedFileUri!=null && selectedFileUri.getPath()!=null){
            File sourceFile=new File(ApiClient.getPathFromUri(Settings.this,selectedFileUri));
            // The file is the JSON backupToStorage wrote: its bookmarks, notes and voice notes
            // (the voice file itself as Base64) are added to the local tables.
            AppDatabaseHelper databaseHelper=new AppDatabaseHelper(Settings.this);
            SQLiteDatabase database=databaseHelper.getWritableDatabase();
            try (FileInputStream in=new FileInputStream(sourceFile)) {
                byte[] bytes=new byte[(int) sourceFile.length()];
                in.read(bytes);
                JSONObject backup=new JSONObject(new String(bytes));
                JSONArray bookmarks=backup.optJSONArray("bookmarks");
                // The null check in the loop condition makes a missing array run zero times
                // instead of failing.
                for(int i=0;bookmarks!=null && i<bookmarks.length();i++){
                    JSONObject object=bookmarks.getJSONObject(i);
                    ContentValues cv=new ContentValues();
                    cv.put("title", object.optString("title"));
                    cv.put("bookEnglish", object.optString("bookEnglish"));
                    cv.put("bookTwi", object.optString("bookTwi"));
                    // optInt gives 0 and optString gives "" for missing keys, so partial entries
                    // still produce rows.
                    cv.put("chapterNum", object.optInt("chapterNumber"));
                    cv.put("verseNum", object.optString("verseNumbers"));
                    cv.put("dateCreated", object.optString("dateCreated"));
                    cv.put("bookMarkColor", object.optString("bookmarkColor"));
                    cv.put("bookMarkCode", object.optString("bookmarkCode"));
                    cv.put("_uid", object.optString("_uid"));
                    cv.put("sync_status", object.optInt("syncStatus"));
                    cv.put("user_uid", object.optString("userUID"));
                    cv.put("sync_date", object.optString("syncDate"));
                    // Bookmarks go through the helper together with their colour, while notes and
                    // voice notes are inserted into their tables directly.
                    databaseHelper.insertBookmark(Settings.this, database, cv, object.optString("bookmarkColor"));
                }
                JSONArray notes=backup.optJSONArray("notes");
                for(int i=0;notes!=null && i<notes.length();i++){
                    JSONObject object=notes.getJSONObject(i);
                    ContentValues cv=new ContentValues();
                    cv.put("title", object.optString("title"));
                    cv.put("note", object.optString("note"));
                    cv.put("dateCreated", object.optString("dateCreated"));
                    cv.put("note_code", object.optString("noteCode"));
                    cv.put("_uid", object.optString("_uid"));
                    cv.put("sync_status", object.optInt("syncStatus"));
                    cv.put("user_uid", object.optString("userUID"));
                    cv.put("sync_date", object.optString("syncDate"));
                    database.insert("my_notes", null, cv);
                }
                JSONArray voiceNotes=backup.optJSONArray("voice_notes");
                for(int i=0;voiceNotes!=null && i<voiceNotes.length();i++){
                    JSONObject object=voiceNotes.getJSONObject(i);
                    // The file name is the voice code plus ".mp3", so a code "abc" becomes abc.mp3
                    // in recordingsPath.
                    String fileName=object.optString("voiceCode")+".mp3";
                    // mkdirs is repeated for each note but has no effect once the directory
                    // exists.
                    new File(recordingsPath).mkdirs();
                    // The audio file is written before its row; a write failure raises IOException
                    // into the catch, so no row is added for that note.
                    try (FileOutputStream out=new FileOutputStream(recordingsPath+pathSeparator+fileName)) {
                        out.write(android.util.Base64.decode(object.optString("voiceFileName"), android.util.Base64.DEFAULT));
                    }
                    ContentValues cv=new ContentValues();
                    cv.put("title", object.optString("voiceTitle"));
                    cv.put("filename", fileName);
                    cv.put("duration", object.optString("duration"));
                    cv.put("dateCreated", object.optString("dateCreated"));
                    cv.put("voice_code", object.optString("voiceCode"));
                    cv.put("_uid", object.optString("_uid"));
                    cv.put("sync_status", object.optInt("syncStatus"));
                    cv.put("user_uid", object.optString("userUID"));
                    cv.put("sync_date", object.optString("syncDate"));
                    database.insert("my_voice_notes", null, cv);
                }
                ApiClient.showToast(Settings.this, resources.getString(R.string.restore_successful));
            } catch (IOException | JSONException e) {
                e.printStackTrace();
                ApiClient.showToast(Settings.this, resources.getString(R.string.unable_to_read_file));
            }
            // Closed after both the success toast and a handled failure.
            database.close();
        }
        else{
            ApiClient.showToast(Settings.this, resources.getString(R.string.unable_to_read_file));
        }
    }
    /**
     * Shows the loader, then after a single timer tick runs SettingsRevealAction on completion.
     * The value is ignored by NoOpLongConsumer and errors by ErrorIgnoringObserver.
     */
    public final void showAdThenExit(){
        adLoader.setVisibility(View.VISIBLE);
        // wait one second, then run the action on the main thread
        io.reactivex.Observable.timer(1L, TimeUnit.SECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(NoOpLongConsumer.instance, ErrorIgnoringObserver.instance, new SettingsRevealAction(this));
    }

    /**
     * Writes the given text to a backup_ file named by date and time down to the second, in a
     * SuperBibleBackup folder at the external storage root. Two backups in the same second share a
     * name, so the second overwrites the first. On IOException the error is only logged and no
     * toast appears.
     */
    public void backupToStorage(String backupData)  {
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "SuperBibleBackup");
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdir();
        }


        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File backupFile = new File(mediaStorageDir, "backup_" + timeStamp + ".json");
        try (FileOutputStream out = new FileOutputStream(backupFile)) {
            out.write(backupData.getBytes());
            backupFileName = backupFile.getPath();
            // The toast is posted with runOnUiThread, so this method can be called off the main
            // thread.
            runOnUiThread(() -> ApiClient.showToast(Settings.this, resources.getString(R.string.backup_successful) + " " + backupFileName));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * lightMode true gives the primary-dark status bar, a toolbar fade from toolbarLight to
     * colorPrimary, light section borders and a root fade to transparent; false mirrors each step.
     * Both branches use the same seven layouts, so they must be found before this runs.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public final void applyTheme(boolean lightMode){
       Window window=getWindow();
       // The translucent-status flag is cleared and the system-bar-background flag added, because
       // setStatusBarColor only takes effect with that combination.
       window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if(lightMode){
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                window.setStatusBarColor(androidx.core.content.ContextCompat.getColor(Settings.this,R.color.colorPrimaryDark));
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            }
            animateBackground(toolbar,getResources().getColor(R.color.toolbarLight),getResources().getColor(R.color.colorPrimary));
            headerLayout.setBackground(resources.getDrawable(R.drawable.settings_background_border));
            secondLayout.setBackground(resources.getDrawable(R.drawable.settings_background_border));
            thirdLayout.setBackground(resources.getDrawable(R.drawable.settings_background_border));
            fourthLayout.setBackground(resources.getDrawable(R.drawable.settings_background_border));
            fifthLayout.setBackground(resources.getDrawable(R.drawable.settings_background_border));
            sixthLayout.setBackground(resources.getDrawable(R.drawable.settings_background_border));
            seventhLayout.setBackground(resources.getDrawable(R.drawable.settings_background_border));
            animateBackground(rootLayout,resources.getColor(R.color.darkModeEnglish),resources.getColor(android.R.color.transparent));
        }
        else{
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                window.setStatusBarColor(androidx.core.content.ContextCompat.getColor(Settings.this,R.color.darkModeStatusBar));
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
            animateBackground(toolbar,getResources().getColor(R.color.colorPrimary),getResources().getColor(R.color.toolbarLight));
            headerLayout.setBackground(resources.getDrawable(R.drawable.settings_background_border_dark_mode));
            secondLayout.setBackground(resources.getDrawable(R.drawable.settings_background_border_dark_mode));
            thirdLayout.setBackground(resources.getDrawable(R.drawable.settings_background_border_dark_mode));
            fourthLayout.setBackground(resources.getDrawable(R.drawable.settings_background_border_dark_mode));
            fifthLayout.setBackground(resources.getDrawable(R.drawable.settings_background_border_dark_mode));
            sixthLayout.setBackground(resources.getDrawable(R.drawable.settings_background_border_dark_mode));
            seventhLayout.setBackground(resources.getDrawable(R.drawable.settings_background_border_dark_mode));
            animateBackground(rootLayout,resources.getColor(android.R.color.transparent),resources.getColor(R.color.darkModeEnglish));

        }

    }
}
