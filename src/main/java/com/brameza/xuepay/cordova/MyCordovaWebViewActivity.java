package com.brameza.xuepay.cordova;

import brameza.commerce.views.WebBaseActivity;

/**
 * Web page marked CordovaPlugIn=1; it opens with the extras of {@link WebBaseActivity} and loads the
 * same way.
 */
public class MyCordovaWebViewActivity extends WebBaseActivity {
}
