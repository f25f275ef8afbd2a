/*
 * Lets the user pick a church from a list fetched from the server. onCreate stores any
 * "request_code" extra, sets up a vertical RecyclerView and sends a "churches@getChurches"
 * request, with ChurchPickerLoadCallback handling the reply while a loading dialog is shown. As
 * the user types, onTextChanged rebuilds the displayed list from the full list and refreshes the
 * adapter.
 */
package com.pelvatro.quiz;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.dataModels.Logs;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.quiz.models.Church;
import com.pelvatro.superenglishandhindibible.R;

import app.network.ApiClient;

import app.dialog.LoadingDialog;
import app.game.ChurchPickerLoadCallback;
import app.ui.adapters.ChurchAdapter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChurchPickerActivity extends BaseView implements TextWatcher, ChurchAdapter.ChurchClickListener {
    /**
     * Static, so the value is shared by every instance; an instance launched without
     * "request_code" keeps whatever value was stored last, starting at -1.
     */
    public static int requestCode = -1;

    public EditText searchInput;
    public RecyclerView recyclerView;
    public LoadingDialog progressDialog;
    /**
     * Filtered list backing the adapter; onTextChanged refills it in place so the adapter keeps
     * the same list object.
     */
    public List<Church> churches;
    /**
     * Complete list of churches used as the source for every filter pass.
     */
    public List<Church> allChurches;
    public ChurchAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.churches_list_layout);

        setStatus();
        progressDialog = new LoadingDialog(this);
        searchInput = findViewById(R.id.search_country);
        searchInput.addTextChangedListener(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("request_code"))
                requestCode = bundle.getInt("request_code");
        }
        recyclerView = findViewById(R.id.churches_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.hasFixedSize();
        progressDialog.showMessage("Loading churches....");
        JSONObject object = new JSONObject();

        try {
            object.put("action", "churches@getChurches");
            // Request body is {"action":"churches@getChurches","data":{}}; the empty data object
            // means no filter parameters are sent.
            object.put("data", new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logs.d("request_data", object.toString());
        ApiClient.sendRequest( object, new ChurchPickerLoadCallback(this));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Does nothing until both lists are non-null, so typing before the response arrives has no
        // effect.
        if (churches != null && allChurches != null) {
            churches.clear();
            for (Church church : allChurches) {
                // Matching is case-insensitive, ignores spaces at either end and looks for the
                // text anywhere in the name, so " grace " matches "New Grace Chapel". Every
                // keystroke rescans the full list.
                if (church.getName().toLowerCase().trim().contains(s.toString().toLowerCase().trim()))
                    churches.add(church);
            }

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
