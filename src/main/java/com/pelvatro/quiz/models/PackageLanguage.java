/*
 * Describes one language by name and abbreviation with two flags, localMain and localSecondary,
 * all fixed by the constructor and read through getters. Nothing here stops both flags from being
 * true, or both false, at once.
 */
package com.pelvatro.quiz.models;

public class PackageLanguage {

    private String name;
    private String abbre;
    private boolean localMain;
    private boolean localSecondary;

    public PackageLanguage(String name, String abbre, boolean localMain, boolean localSecondary) {
        this.name = name;
        this.abbre = abbre;
        this.localMain = localMain;
        this.localSecondary = localSecondary;
    }

    public String getAbbre() {
        return abbre;
    }

    public String getName() {
        return name;
    }

    public boolean isLocalMain() {
        return localMain;
    }

    public boolean isLocalSecondary() {
        return localSecondary;
    }
}
