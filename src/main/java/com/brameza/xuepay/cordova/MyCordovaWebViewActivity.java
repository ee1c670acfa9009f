package com.brameza.xuepay.cordova;

import brameza.commerce.views.WebBaseActivity;
import brameza.commerce.views.WebOpenBeanAppActivity;

/**
 * Web page marked CordovaPlugIn=1; it opens with the extras of {@link WebBaseActivity} (the bridge's
 * openPage) or of {@link WebOpenBeanAppActivity} (the home apps) and loads the same way.
 */
public class MyCordovaWebViewActivity extends WebOpenBeanAppActivity {
}
