// Stand-in for the ICBC pay SDK's third-party pay request (obfuscated name f) (not served): holds the fields of a pay request as the callers set them.
package com.icbc.paysdk.c;

public class f {

    String interfaceName, interfaceVersion, tranData, merSignMsg, signType, payPlatform;

    public void a(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public void b(String interfaceVersion) {
        this.interfaceVersion = interfaceVersion;
    }

    public void c(String tranData) {
        this.tranData = tranData;
    }

    public void d(String merSignMsg) {
        this.merSignMsg = merSignMsg;
    }

    public void e(String signType) {
        this.signType = signType;
    }

    public void f(String payPlatform) {
        this.payPlatform = payPlatform;
    }
}
