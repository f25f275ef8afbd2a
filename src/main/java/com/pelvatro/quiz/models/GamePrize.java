/*
 * Exposes an amount, an image URL and a type through getters only; with no constructor or setters
 * here, the fields keep their defaults of 0 and null unless code outside this class fills them.
 */
package com.pelvatro.quiz.models;

public class GamePrize {

    private int amount;
    private String image_url;
    private String type;


    ////////////////////////////////////////////
    ///getter
    ///////////////////////////////////////////

    public int getAmount() {
        return amount;
    }

    public String getImage_url() {
        return image_url;
    }


    public String getType() {
        return type;
    }

}
