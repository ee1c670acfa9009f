// Stand-in for the CCB net-pay SDK's pay callback (obfuscated name a, not served): success with the result fields, or an error.
package com.symetor.ccbnetpay.b;

import java.util.Map;

public interface a_2 {

    void a(Map<String, String> result);

    void a(String error);
}
