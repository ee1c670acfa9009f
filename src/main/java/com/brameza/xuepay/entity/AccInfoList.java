/*
 * Holds the list of balance entries that Gson reads from the "accinfo" JSON array.
 */
package com.brameza.xuepay.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AccInfoList {
    @SerializedName("accinfo")
    private List<BalanceInfo> accInfo;

    public List<BalanceInfo> getAccInfo() {
        return accInfo;
    }
}
