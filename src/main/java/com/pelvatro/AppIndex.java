/*
 * An activity whose creation only runs the superclass setup, and which sets no layout of its own.
 */
package com.pelvatro;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class AppIndex extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
