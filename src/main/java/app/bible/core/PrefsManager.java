/*
 * Wraps one private SharedPreferences file named "settings" behind a lazily created singleton,
 * with typed read and write helpers. It also rebuilds user, referrer and quiz-winner objects from
 * JSON strings stored there. prefs is static and is only set inside getInstance, so getInstance
 * must be called before any instance method. Every parser catches its own errors and returns null
 * or a partly filled object instead of throwing.
 */
package app.bible.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvatro.api.MyApplication;
import com.pelvatro.dataModels.Logs;
import com.pelvatro.dataModels.ReferrerActivatedUserInfo;
import com.pelvatro.quiz.models.QuizWinner;
import com.pelvatro.quiz.models.User;

import org.json.JSONException;
import org.json.JSONObject;

public class PrefsManager {
    public static PrefsManager instance=null;
    public static SharedPreferences prefs;

    /**
     * Only a failure before the User is created gives null, for example when the input is empty. A
     * required key missing later throws after some setters have run, and the catch then returns
     * that partly filled user.
     */
    public static User parseUser(String jsonUserInfo){
        User user=null;
        try {
            JSONObject userJson=new JSONObject(jsonUserInfo);
            user=new com.pelvatro.quiz.models.User();
            user=new User();
            user.setName(userJson.getString("name"));
            user.setEmail(userJson.getString("email"));
            user.setMobile(userJson.getString("mobile"));
            user.setTitle(userJson.getString("title"));
            user.setCountry(userJson.getString("country"));
            user.setAssembly(userJson.getString("assembly"));
            user.setGender(userJson.getString("gender"));
            user.setUid(userJson.getString("user_uid"));
            user.setChurchCode(userJson.getString("church"));
            user.setPicture(userJson.getString("photo"));
            // church_name is read with optString, so a missing key yields an empty string instead
            // of aborting the parse like the getString calls around it.
            user.setChurch(userJson.optString("church_name"));
            user.setPlayerid(userJson.getString("player_id"));

            // country info

            if (userJson.has("country_info") && !userJson.isNull("country_info")){
                JSONObject countryInfo=userJson.getJSONObject("country_info");
                user.setCountryName(countryInfo.getString("COUNTRY_NAME"));
                user.setCountryUid(countryInfo.getString("COUNTRY_UID"));
                user.setCountryFlag(countryInfo.getString("COUNTRY_FLAG"));
                user.setCountryCallingCode(countryInfo.getString("COUNTRY_CALLING_CODE"));
            }
            Logs.d("user_info",userJson.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return user;
    }
    /**
     * The instance and the prefs handle are created together on the first call only; later calls
     * reuse both.
     */
    public static PrefsManager getInstance(){
        if (instance==null){
            instance=new PrefsManager();
            prefs=MyApplication.getAppContext().getSharedPreferences("settings",Context.MODE_PRIVATE);
        }
        return instance;
    }

    /**
     * apply writes asynchronously, but the in-memory value is removed at once for later reads.
     */
    public void remove(String key){
        SharedPreferences.Editor preferencesEditor=prefs.edit();
        preferencesEditor.remove(key);
        preferencesEditor.apply();
    }

    /**
     * The read defaults are false, 0 and "" for unset keys.
     */
    public boolean readFlag(String key){
        return prefs.getBoolean(key,false);
    }

    public int readInt(String key){
        return prefs.getInt(key,0);
    }

    public String readString(String key){
        return prefs.getString(key,"");
    }

    /**
     * Unlike readFlag, an unset background_sound key reads as true.
     */
    public boolean isBackgroundSoundOn(){
        return prefs.getBoolean("background_sound",true);
    }

    /**
     * With no stored referrer the string is empty, the JSONObject constructor throws, and null is
     * returned.
     */
    public ReferrerActivatedUserInfo getReferrerInfo(){
        ReferrerActivatedUserInfo activatedByUserInfo=null;
        try {
            JSONObject jsonUserInfo=new JSONObject(readString("referrer_activited_by_code"));
            activatedByUserInfo=new ReferrerActivatedUserInfo();
            activatedByUserInfo.setName(jsonUserInfo.getString("name"));
            activatedByUserInfo.setUserUid(jsonUserInfo.getString("user_uid"));
            activatedByUserInfo.setPhoto(jsonUserInfo.getString("photo"));
            activatedByUserInfo.setTitle(jsonUserInfo.getString("title"));
            activatedByUserInfo.setAssembly(jsonUserInfo.getString("assembly"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  activatedByUserInfo;
    }

    /**
     * Returns null when nothing is stored under user_data_key, because the empty default fails to
     * parse.
     */
    public User getUser(){
        String jsonUserInfo =prefs.getString("user_data_key","");
        return parseUser(jsonUserInfo);
    }

    /**
     * Any exception from Gson is caught, so a malformed stored value gives null rather than a
     * crash.
     */
    public QuizWinner getQuizWinner(){
        QuizWinner quizWinner=null;
        try {
            String jsonString=prefs.getString("quiz_winner_key","");
            com.google.gson.Gson serializer=new com.google.gson.Gson();
            java.lang.reflect.Type type = new com.google.gson.reflect.TypeToken<QuizWinner>() {}.getType();
            quizWinner=(QuizWinner) serializer.fromJson(jsonString,type);
        }catch (Exception e){
            e.printStackTrace();
        }
        return quizWinner;
    }

    public void putFlag(String key, boolean flag){
        SharedPreferences.Editor preferences=prefs.edit();
        preferences.putBoolean(key,flag).apply();
    }

    public void putInt(String key, int value){
        SharedPreferences.Editor preferencesEditor=prefs.edit();
        preferencesEditor.putInt(key,value);
        preferencesEditor.apply();
    }

    public void putString(String key,String value){
        SharedPreferences.Editor preferencesEditor=prefs.edit();
        preferencesEditor.putString(key,value);
        preferencesEditor.apply();
    }
}
