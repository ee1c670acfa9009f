/*
 * Owns one process-wide Volley RequestQueue and the BasicNetwork under it, both held in static
 * fields, and can build HTTPS transport whose trust store holds a single X.509 certificate read
 * from a raw resource id. initRequestQueue or createRequestQueue must run before addRequest, which
 * sets a retry policy and a tag and adds to the shared queue. Once the network and queue exist,
 * later create calls reuse them and only call start again, so a stack passed on a later call has
 * no effect.
 */
package brameza.commerce.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.http.AndroidHttpClient;
import android.os.Build;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.json.JSONObject;

public class VolleyHelper {

    private static RequestQueue requestQueue;
    private static BasicNetwork basicNetwork;

    public static RequestQueue createRequestQueue(Context context, HttpStack stack, boolean isSSL, int savedId) {
        // Volley's disk cache lives in a "volley" folder under the app cache directory.
        final File cacheDir = new File(context.getCacheDir(), "volley");

        // Falls back to "volley/0" if package info cannot be read, otherwise package name and
        // version code, e.g. "com.example/12"; only the unencrypted HttpClient branch below uses
        // it.
        String userAgent = "volley/0";
        try {
            String packageName = context.getPackageName();
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            userAgent = packageName + "/" + info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }

        /* Create Stack */
        if (stack == null) {
            // API 9 and later use HurlStack, which is built on HttpURLConnection; with isSSL it
            // gets a socket factory trusting the certificate at resource savedId.
            if (Build.VERSION.SDK_INT >= 9) {
                if(isSSL)
                    stack = new HurlStack(null, createSslSocketFactory(context,savedId));
                else
                    stack = new HurlStack();
            } else {
                // Older platforms go through Apache HttpClient, built with the same certificate
                // when isSSL is set.
                if(isSSL)
                    stack = new HttpClientStack(createHttpClient(context,savedId));
                else
                    stack = new HttpClientStack(AndroidHttpClient.newInstance(userAgent));
            }
        }

        /* Create Network */
        if(basicNetwork==null) {
            // Built only on the first call, so the stack chosen then stays in use for the process.
            basicNetwork = new BasicNetwork(stack);
        }

        /* Create Queue */
        if(requestQueue==null) {
            // The queue runs six network dispatcher threads over the disk cache.
            requestQueue = new RequestQueue(new DiskBasedCache(cacheDir), basicNetwork, 6);
        }

        /* Start */
        requestQueue.start();
        return requestQueue;
    }

    public static RequestQueue initRequestQueue(Context context) {
        // Plain transport with no certificate; resource id 0 is never read because isSSL is false.
        requestQueue = createRequestQueue(context, null, false, 0);
        return requestQueue;
    }

    public static boolean initialized = false;

    /**
     * Each failing step is printed and leaves its value null. A null key store passed to tmf.init
     * makes the factory use the platform's default trust anchors rather than the resource
     * certificate.
     */
    private static SSLSocketFactory createSslSocketFactory(Context context, int certid) {
        // ssl stuff
        KeyStore keyStore = null;
        try {
            keyStore = loadKeyStore(context,certid);
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        TrustManagerFactory tmf = null;
        try {
            String algorithm = TrustManagerFactory.getDefaultAlgorithm();
            tmf = TrustManagerFactory.getInstance(algorithm);
            tmf.init(keyStore);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }

        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        if (tmf != null) {
            try {
                // Null key managers mean no client certificate is offered; only the trust managers
                // come from the key store.
                sslContext.init(null, tmf.getTrustManagers(), null);
            } catch (KeyManagementException e) {
                e.printStackTrace();
            }
        }

        // create SSL Socket
       return sslContext != null ? sslContext.getSocketFactory() : null;
    }
    /**
     * Builds an Apache client for the pre-API-9 path, with http on port 80 and https on port 443
     * checked against the key store built from resource id.
     */
    private static HttpClient createHttpClient(Context context,int id) {
        // ssl stuff
        KeyStore keyStore = null;
        try {
            keyStore = loadKeyStore(context,id);
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        org.apache.http.conn.ssl.SSLSocketFactory sslSocketFactory = null;

        try {
            sslSocketFactory = new org.apache.http.conn.ssl.SSLSocketFactory(keyStore);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
        }


        BasicHttpParams params = new BasicHttpParams();
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", sslSocketFactory, 443));

        // The thread-safe connection manager lets Volley's several dispatcher threads share one
        // client.
        ThreadSafeClientConnManager clientConnectionManager = new ThreadSafeClientConnManager(params,schemeRegistry);
        return new DefaultHttpClient(clientConnectionManager, params);
    }
    /**
     * load(null, null) creates an empty in-memory store, which must happen before any entry is
     * set; the certificate goes in under the single alias "ca".
     */
    private static KeyStore loadKeyStore (Context context, int id) throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException {
        String type = KeyStore.getDefaultType();
        KeyStore keyStore = KeyStore.getInstance(type);
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca",loadCertificate(context,id));
        return keyStore;
    }
    private static Certificate loadCertificate(Context context,int id) {
        Resources resources = context.getResources();
        // id must name a raw resource holding an X.509 certificate; a parse failure is printed and
        // yields null.
        InputStream is = resources.openRawResource(id);

        String certificateType = "X.509";
        Certificate certificate = null;
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance(certificateType);
            certificate =certificateFactory.generateCertificate(is);
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        return certificate;
    }

    public static void addRequest(Request<JSONObject> request, Object tag) {
        // Timeout 500000 ms with 2 retries and backoff multiplier 1; Volley adds timeout times
        // multiplier on each retry, so attempts wait 500 s, then 1000 s, then 2000 s.
        request.setRetryPolicy(new DefaultRetryPolicy(500000, 2, 1f));
        // The api id becomes the tag, so requests sharing an id can be cancelled together with
        // RequestQueue.cancelAll(tag).
        request.setTag(tag);
        requestQueue.add(request);
    }
}
