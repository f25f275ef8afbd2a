package app.bible.core;

import android.app.Application;

import h.m.n3;

/**
 * Only holds the Application, for n3.u.
 */
public class ApplicationRef implements n3.u {
    public Application application;

    public ApplicationRef(Application application) {
        this.application = application;
    }
}
