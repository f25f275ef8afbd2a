/*
 * Screen that offers to download chapter titles and subtitles, or to skip straight to
 * MainActivity. "Install" posts a JSON request through the shared Volley queue, and the success
 * and error callbacks each receive this activity. loadTitles opens the database and starts a
 * TitleUpdateTask on a new thread. It passes the combined entry count, the progress views and a
 * TitlesDownloadResultHandler, so the database work stays off the main thread.
 */
package com.pelvatro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvatro.dataModels.Constants;
import com.pelvatro.dataModels.Logs;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.superenglishandhindibible.R;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import app.bible.database.BibleDatabase;
import app.bible.database.TitleUpdateTask;
import app.bible.core.ReaderCache;
import app.listeners.TitlesDownloadCallback;
import app.listeners.TitlesDownloadErrorCallback;
import app.listeners.TitlesDownloadResultHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TitlesDownloader extends BaseView implements View.OnClickListener{

    public BibleDatabase dbHelper;
    public LinearLayout buttonsLayout;
    public LinearLayout loadersLayout;
    public ProgressBar progressBar;
    public ProgressBar downloaderProgress;
    public TextView percentageText;
    public TextView titleText;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.titles_downloader);
        dbHelper=BibleDatabase.getInstance(this);
        buttonsLayout=(LinearLayout)findViewById(R.id.buttons);
        loadersLayout=(LinearLayout)findViewById(R.id.loaders);
        progressBar=(ProgressBar) findViewById(R.id.progress_bar);
        downloaderProgress=(ProgressBar)findViewById(R.id.downloader_progress);
        percentageText=(TextView)findViewById(R.id.percentage);
        titleText=(TextView)findViewById(R.id.title);
        TextView installTitle=(TextView)findViewById(R.id.install_title);
        Button install=(Button)findViewById(R.id.install);
        Button notnow=(Button)findViewById(R.id.notnow);

        install.setOnClickListener(this);
        notnow.setOnClickListener(this);
    }

    /**
     * Both arrays must be non-null, because their lengths are summed into the task's total. For
     * example, 40 titles and 12 subtitles give a total of 52.
     */
    public final void loadTitles(JSONArray titlesList,JSONArray subTitlesList){

        // Opened here, on the calling thread, before the worker thread starts using the helper.
        dbHelper.openDatabase();
        new Thread(new TitleUpdateTask(dbHelper,titlesList,new TitlesDownloadResultHandler(this),
                titlesList.length()+subTitlesList.length(),percentageText,progressBar,subTitlesList)).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.install:
                //downloading titles and subtitles from the server
                downloaderProgress.setVisibility(View.VISIBLE);
                // The return value is unused; the queue is then read from the static requestQueue
                // field.
                ReaderCache.getInstance();
                RequestQueue titlesQueue= ReaderCache.requestQueue;
                String mainUrl= Constants.getApiUrl();
                JSONObject jjj=new JSONObject();
                // A failed put is only printed, so the request below is still sent with whatever
                // fields were added.
                try{
                    jjj.put("action","bible@loadTitles");
                    JSONObject jDataObject=new JSONObject();
                    jDataObject.put("packagename","com.pelvatro.superenglishandhindibible");
                    jjj.put("data",jDataObject);
                }catch (JSONException ex){
                    ex.printStackTrace();
                }
                Logs.d("data_request_payload",jjj.toString());
                TitlesDownloadCallback callbackDownloader=new TitlesDownloadCallback(this);
                TitlesDownloadErrorCallback errorCallback=new TitlesDownloadErrorCallback(this);
                // In Volley, method 1 is POST, so the JSON body is sent to the URL from
                // Constants.getApiUrl().
                JsonObjectRequest titlesRequest =new JsonObjectRequest(1,
                        mainUrl,jjj,callbackDownloader,errorCallback);
                titlesQueue.add(titlesRequest);
                break;
            case R.id.notnow:
                // MainActivity is started without finishing this screen, so back navigation
                // returns here.
                startActivity(new Intent(this,MainActivity.class));
                break;
            default:
                break;
        }

    }
}
