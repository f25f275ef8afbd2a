package com.pelvatro;

import android.os.Bundle;

import f.b.c.m_2;

/**
 * Adds nothing beyond the superclass; onCreate only delegates.
 */
public class AppIndex extends m_2 {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
