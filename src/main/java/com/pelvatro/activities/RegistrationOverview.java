/*
 * Shows the registration introduction screen, whose toolbar home arrow closes it and whose
 * get-started button hands control to OpenCountryPickerListener.
 */
package com.pelvatro.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.registration.ui.OpenCountryPickerListener;

import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.superenglishandhindibible.R;

public class RegistrationOverview extends BaseView {

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration_overview);

        Toolbar toolbar = (Toolbar) findViewById(R.id.head_on_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The listener is given this activity, so the country-picking step is launched from here.
        // The screen itself keeps no state.
        findViewById(R.id.get_started).setOnClickListener(new OpenCountryPickerListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home arrow finishes the screen; other menu items go to the superclass.
        if (item.getItemId() == android.R.id.home){
            finish();
            return true;
        }else
            return super.onOptionsItemSelected(item);
    }
}
