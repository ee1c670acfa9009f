/*
 * Sends the serialized request over a plain HttpURLConnection: the string is POSTed as UTF-8 bytes
 * to the inherited URL, the reply is read back as UTF-8 text and returned, and the connection and
 * streams are released in finally whether the call succeeds or fails.
 */
package com.garbebex.sharkey.http.impl;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import com.garbebex.sharkey.http.HttpConnBase;
import com.garbebex.sharkey.http.HttpMethod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UrlHttpConn extends HttpConnBase {
    
    private static final Logger log = LoggerFactory.getLogger(UrlHttpConn.class.getSimpleName());

	@Override
	public String send(final String s) throws Throwable {
		log.debug("http send from UrlHttpConnImpl");
    	
        DataOutputStream wr = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        BufferedReader rd = null;
        
        try {
        	
        	URL url = new URL(this.getUrl());
            conn = (HttpURLConnection)url.openConnection();
            conn.setRequestMethod(HttpMethod.POST.name());
            conn.setDoOutput(true);
            conn.setConnectTimeout(this.connectTimeout);
            conn.setReadTimeout(this.connectTimeout);
            conn.setUseCaches(false);
            wr = new DataOutputStream(conn.getOutputStream());
            wr.write(s.getBytes("UTF-8"));
            wr.flush();
            is = conn.getInputStream();
            rd = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            String line;
            StringBuilder response = new StringBuilder();
            // readLine strips line breaks, so a reply of "a\nb" comes back as "ab".
            while ((line = rd.readLine()) != null) {
                response.append(line);
            }

            return response.toString();
            
        } catch (Throwable e) {
            throw e;
        } finally {
            // Each resource is closed only if it was created, so a failure at any earlier step
            // still reaches cleanup without a NullPointerException.
            if (conn != null) {
                conn.disconnect();
            }
            if (wr != null) {
            	wr.close();
            }
            if(is != null){
            	is.close();
            }
            if(rd != null){
            	rd.close();
            }
        }
	}
}
