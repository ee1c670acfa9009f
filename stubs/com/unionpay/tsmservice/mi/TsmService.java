// Stand-in for the UnionPay TSM SDK's TsmService (not served): the listeners waiting per result type and request id.
package com.unionpay.tsmservice.mi;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class TsmService {

    /** 1 while requests of a result type wait for their answer. */
    int[] pendingStates = new int[13];

    private final Map<Integer, Map<String, ResultListener>> listeners = new HashMap<>();

    /** The listeners of a result type by request id. */
    static Map<String, ResultListener> listenersOf(TsmService service, int type) {
        return service.listeners.computeIfAbsent(type, t -> new HashMap<>());
    }

    /** Hands a result to its listener. */
    static void deliverResult(ResultListener listener, Bundle result) {
        if (listener != null) {
            listener.onResult(result);
        }
    }

    /** The service's results come as Base64 text already: the stand-in has no transport encryption. */
    static String decodeResult(String result) {
        return result;
    }
}
