/*
 * One card's name, expiry date, type, number and status, filled by Gson from the short JSON keys
 * named in the annotations. Every value stays the string the server sent, and a missing key leaves
 * it null.
 */
package com.brameza.xuepay.entity;

import com.google.gson.annotations.SerializedName;

public class CardInfo {

    @SerializedName("name")
    private String name;
    @SerializedName("expdate")
    private String expiryDate;
    @SerializedName("cardtype")
    private String cardType;
    @SerializedName("sno")
    private String studentNo;
    @SerializedName("cardstatus")
    private String status;

    public String getName() {
        return name;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getCardType() {
        return cardType;
    }

    public String getStudentNo() {
        return studentNo;
    }

    public String getStatus() {
        return status;
    }
}
