/*
 * Authorization token reply holding a key, a type, an expiry time kept as a string and a status
 * flag, all exposed through getters only.
 */
package com.pelvatro.christian_community.models.christian_community_models;

public class AuthTokenResponse {

    private String authorization_key;
    private String authorization_type;
    private String authorization_expires_time;
    private boolean status;

    public String getAuthorization_expires_time() {
        return authorization_expires_time;
    }

    public String getAuthorization_key() {
        return authorization_key;
    }

    public boolean isStatus() {
        return status;
    }

    public String getAuthorization_type() {
        return authorization_type;
    }

    /**
     * Returns the same value as getAuthorization_key.
     */
    public String getToken(){
        return authorization_key;
    }

}
