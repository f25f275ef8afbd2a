/*
 * Holds key, coin and level counts, fixed at construction and read through getters; there are no
 * setters, so changing a value means building a new instance.
 */
package com.pelvatro.quiz.models;

public class GameValue {
    private int keys;
    private int coins;
    private int level;

    public GameValue(int keys, int coins, int level) {
        this.keys = keys;
        this.coins = coins;
        this.level = level;
    }

    public int getCoins() {
        return coins;
    }

    public int getKeys() {
        return keys;
    }

    public int getLevel() {
        return level;
    }
}
