// Stand-in for the SenseTime liveness SDK's ResultCode: the outcomes of its API calls.
package com.sensetime.senseid.sdk.liveness.interactive.common.type;

/** Outcome of a liveness API call. */
public enum ResultCode {
    OK,
    ERROR_API_KEY_SECRET,
    ERROR_SERVER
}
