/*
 * Holds the card records that Gson reads from the "card" JSON array.
 */
package com.brameza.xuepay.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CardList {
    @SerializedName("card")
    private List<CardInfo> cards;

    public List<CardInfo> getCards() {
        return cards;
    }
}
