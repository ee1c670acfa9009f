// Stand-in for the SenseTime liveness SDK's HttpResult: the outcome and body of an API call.
package com.sensetime.senseid.sdk.liveness.interactive.common.network;

import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;

/** Outcome and response body of a liveness API call. */
public class HttpResult {

    public final ResultCode resultCode;

    public final String response;

    public HttpResult(ResultCode resultCode, String response) {
        this.resultCode = resultCode;
        this.response = response;
    }
}
