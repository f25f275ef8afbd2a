/*
 * Lazily creates one shared store and reads and writes game counters through the static
 * PrefsManager. getInstance must run before the instance methods, because only it fills prefs; a
 * store made with new would throw a NullPointerException.
 */
package app.game.state;

import com.pelvatro.quiz.models.GameValue;

import app.bible.core.PrefsManager;

public class GameStore {
    public static GameStore instance;
    public static PrefsManager prefs;

    public static GameStore getInstance(){
        if(instance==null) instance=new GameStore();

        if( prefs==null){
            prefs = PrefsManager.getInstance();
        }

        return instance;
    }

    /**
     * Reads the value and writes it back, so a key holding 3 with a step of 2 becomes 5, and a
     * negative step decrements it.
     */
    public void incrementCounter(String key, int step){
        int value = prefs.readInt(key);
        prefs.putInt(key, value + step);
    }

    public GameValue loadGameValue(){
        int keys = prefs.readInt("game_keys");
        int coins = prefs.readInt("game_coins");
        int level = prefs.readInt("game_level");

        return new GameValue(keys, coins, level);


    }
}
