/*
 * Groups a player_id, an integer app_version, a device_name and an environment string, all set in
 * one constructor call. With no accessors, only reflection-based serialization reads them.
 */
package com.pelvatro.quiz.models;

public class CheckForUpdate {

    private String player_id;
    private int app_version;
    private String device_name;
    private String environment;

    public CheckForUpdate(String player_id, int app_version, String device_name, String environment) {
        this.player_id = player_id;
        this.app_version = app_version;
        this.device_name = device_name;
        this.environment = environment;
    }
}
