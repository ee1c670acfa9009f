/*
 * Static setters that write a UserSession, a FingerprintStore and a KeyValueStore into a
 * LockSettingsActivity's settingsStore, fingerprintRepository and gestureRepository fields; each
 * method sets exactly one field and stores whatever reference it is given.
 */
package com.brameza.xuepay.ui.activity;

import com.brameza.xuepay.support.UserSession;
import com.brameza.xuepay.support.fingerprint.FingerprintStore;

import brameza.commerce.domian.KeyValueStore;

public final class LockSettingsActivityInjector {
    public static void injectFingerprintHelper(LockSettingsActivity instance, UserSession sharedPreferencesSettingsService){
        instance.settingsStore = sharedPreferencesSettingsService;
    }

    public static void injectFingerprintStore(LockSettingsActivity instance, FingerprintStore cipherStorageJKS){
        instance.fingerprintRepository = cipherStorageJKS;
    }

    public static void injectLockConfigStore(LockSettingsActivity instance, KeyValueStore repository){
        instance.gestureRepository = repository;
    }
}
