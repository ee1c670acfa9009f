/*
 * Assigns a FingerprintStore to the fragment's package-private userDataSource field, which is why
 * this helper sits in the same package.
 */
package com.brameza.xuepay.ui.dialog;

import com.brameza.xuepay.support.fingerprint.FingerprintStore;

/**
 * Class to handle bindings for {@code FingerprintDialogFragment}
 *
 */
public final class FingerprintDialogFragmentInjector {

    public static void injectUserDataSource(FingerprintDialogFragment fragment, FingerprintStore dataSource) {
        fragment.userDataSource = dataSource;
    }
}
