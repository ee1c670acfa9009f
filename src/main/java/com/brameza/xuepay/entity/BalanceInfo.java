/*
 * One entry from the accinfo array, of which only the balance string is read.
 */
package com.brameza.xuepay.entity;

import com.google.gson.annotations.SerializedName;

public class BalanceInfo {

    @SerializedName("balance")
    private String balance;

    public String getBalance() {
        return balance;
    }
}
