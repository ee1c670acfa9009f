/*
 * Static setters that hand a TokenStore and an AccountApi to a CampusCardActivity by writing its
 * fields directly; a null argument is stored as is.
 */
package com.brameza.xuepay.ui.activity;

import com.brameza.xuepay.api.AccountApi;
import com.brameza.xuepay.support.TokenStore;

/**
 * 校园卡模块Injector
 */

public final class CampusCardActivityInjector {

    public static void injectCampusCardDevice(CampusCardActivity instance, TokenStore cardDataSource){
        instance.cardDataSource = cardDataSource;
    }

    public static void injectCampusCardAccount(CampusCardActivity instance, AccountApi cardRepository){
        instance.cardRepository = cardRepository;
    }
}
