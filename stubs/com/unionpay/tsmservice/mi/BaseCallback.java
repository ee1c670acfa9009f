// Stand-in for the UnionPay TSM SDK's BaseCallback (not served): the callback the TSM service answers a request on.
package com.unionpay.tsmservice.mi;

import android.os.Bundle;

public abstract class BaseCallback {

    public abstract void onError(String errorCode, String errorDesc);

    public abstract void onResult(Bundle result);
}
