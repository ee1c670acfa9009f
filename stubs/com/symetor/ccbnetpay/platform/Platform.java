// Stand-in for the CCB net-pay SDK's Platform (not served): the pay styles the callers choose.
package com.symetor.ccbnetpay.platform;

public class Platform {

    public enum PayStyle {
        APP_OR_H5_PAY
    }
}
