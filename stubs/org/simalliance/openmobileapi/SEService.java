// Stand-in for SIMalliance Open Mobile API's SEService: the phone's secure-element service, whose one reader is the SIM (simcard.SimCard).
package org.simalliance.openmobileapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import simcard.SimCard;

public class SEService {

    /** Told when the service is bound. */
    public interface CallBack {
        void serviceConnected(SEService service);
    }

    private boolean connected;

    /** Binds the service; listener hears of it on the main looper, as the system's binding answers. */
    public SEService(Context context, CallBack listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            connected = true;
            listener.serviceConnected(this);
        });
    }

    public boolean isConnected() {
        return connected;
    }

    public Reader[] getReaders() {
        if (!connected) {
            throw new IllegalStateException("service not connected to system");
        }
        return new Reader[]{new Reader(this, SimCard.inserted())};
    }

    /**
     * Sessions and channels opened earlier stay usable in this stub, whereas OMAPI's shutdown
     * releases them all.
     */
    public void shutdown() {
        connected = false;
    }
}
