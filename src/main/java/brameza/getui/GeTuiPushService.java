package brameza.getui;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service that the Getui push SDK runs its connection in (named to it at start).
 */
public class GeTuiPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered: null refuses every bind.
        return null;
    }
}
