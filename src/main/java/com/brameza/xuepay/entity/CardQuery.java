/*
 * Wraps the "query_card" JSON object that contains the card list.
 */
package com.brameza.xuepay.entity;

import com.google.gson.annotations.SerializedName;

public class CardQuery {
    @SerializedName("query_card")
    private CardList queryCard;

    public CardList getQueryCard() {
        return queryCard;
    }
}
