package com.brameza.synjonessportsbracelet.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences of the given name, opened through the context kept by Utils.
 */
public class SPUtils {

    private SharedPreferences sp;

    public SPUtils(String spName) {
        // MODE_PRIVATE limits the file to this app. Utils must already hold a context.
        sp = Utils.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }
}
