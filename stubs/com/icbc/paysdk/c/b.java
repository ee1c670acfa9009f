// Stand-in for the ICBC pay SDK's pay request (obfuscated name b) (not served): holds the fields of a pay request as the callers set them.
package com.icbc.paysdk.c;

public class b {

    String interfaceName, interfaceVersion, tranData, merSignMsg, signType;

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
}
