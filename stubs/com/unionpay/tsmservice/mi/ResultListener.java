// Stand-in for the UnionPay TSM SDK's ResultListener (not served): receives a request's result bundle.
package com.unionpay.tsmservice.mi;

import android.os.Bundle;

public interface ResultListener {

    void onResult(Bundle result);
}
