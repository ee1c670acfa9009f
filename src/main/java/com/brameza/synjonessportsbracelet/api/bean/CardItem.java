/*
 * Holds one card's name, balance and school name as strings, set and read through plain accessors.
 */
package com.brameza.synjonessportsbracelet.api.bean;

public class CardItem {

    /**
     * card_name : 煎饼
     * balance_amount : 100.00
     * school_name : 青岛大学
     */

    private String card_name;
    /**
     * The balance stays text, such as "100.00" in the sample, so a caller must parse it before
     * doing any arithmetic.
     */
    private String balance_amount;
    private String school_name;

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public void setBalance_amount(String balance_amount) {
        this.balance_amount = balance_amount;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public String getCard_name() {
        return card_name;
    }

    public String getBalance_amount() {
        return balance_amount;
    }

    public String getSchool_name() {
        return school_name;
    }
}
