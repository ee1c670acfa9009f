package brameza.commerce.views;

import android.os.Bundle;

import brameza.commerce.api.ApiConfig;

/**
 * 扫码支付页: posts a scanned pay code (extra param: account, sno and the URL-encoded content) to
 * the portal's scanned-code page and shows the payment it answers.
 */
public class WebOpenPaymentActivity extends BaseWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String param = getIntent().getStringExtra("param");
        // The param extra is posted as the body exactly as it stands, so it must already be a
        // form-encoded string.
        webView.postUrl(ApiConfig.getPortalApiUrl(64), param.getBytes());
    }
}
