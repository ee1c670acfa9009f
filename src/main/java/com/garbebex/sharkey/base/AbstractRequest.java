/*
 * Builds the XML request envelope sent over HTTP and hands execution to an HTTP connection.
 * buildRequest runs its steps in a fixed order. First the head is marshalled with a random key
 * index, then a subclass supplies the body and it is marshalled. The body's inner text is padded
 * and encrypted with the key chosen by that index. Last, an MD5 MAC is computed over the head XML
 * plus the encrypted body XML, and the pieces are joined inside an AppData element. Subclasses
 * supply the head and body objects. Timeout and retry count are exposed through the HttpRequest
 * accessors.
 */
package com.garbebex.sharkey.base;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.CompactWriter;
import com.garbebex.sharkey.net.device.Crypter;
import com.garbebex.sharkey.util.HexUtils;
import com.garbebex.sharkey.http.HttpConn;
import com.garbebex.sharkey.http.impl.HttpClientConn;

import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.RandomUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractRequest extends MessageBase implements HttpRequest {

    private static final String REQUEST_OPEN = "<AppData type=\"Request\" >";
    private static final String REQUEST_CLOSE = "</AppData>";

    /**
     * Byte appended right after the payload to mark where the data ends before any zero filler;
     * the response side cuts decrypted hex at the last "80".
     */
    private static final byte PAD_MARKER = (byte) 0x80;

    private static final Logger log =
            LoggerFactory.getLogger(AbstractRequest.class.getSimpleName());

    private MessageHead head;
    protected RequestBody body;
    private XStream xstream;
    private String bodyXml;
    private String headXml;
    private String macXml;

    /**
     * Holds the HTTP connection that both execute overloads delegate to, created once per request
     * object.
     */
    private HttpConn crypter;
    protected int timeout;
    protected int retryCount;

    public AbstractRequest() {
        xstream = new XStream();
        timeout = 20000;
        retryCount = 0;
        crypter = new HttpClientConn();
    }

    private void buildHead() {
        head = createHead();
        // The seed lies in 1..5 and getKey() later reads it back as the key index, so the head
        // must be built before encryptPayload runs.
        head.setRandomSeed(randomSeed());
        xstream.processAnnotations(MessageHead.class);
        headXml = marshal(head);
        log.debug("headXmlString: {}", headXml);
    }


    private void buildBody() {
        body = createBody();
        xstream.processAnnotations(body.getClass());
        xstream.alias("Body", body.getClass());
        bodyXml = marshal(body);
        log.debug("bodyXmlString: {}", bodyXml);
    }

    private String marshal(Object o) {
        StringWriter sw = new StringWriter();
        xstream.marshal(o, new CompactWriter(sw));
        return sw.toString();
    }

    @Override
    public String buildRequest() throws Exception {
        buildHead();
        buildBody();
        // Encryption replaces bodyXml, so the MAC built next covers the encrypted body rather than
        // the plain one.
        encryptBody();
        buildMac();
        return new StringBuffer()
                .append(REQUEST_OPEN)
                .append(headXml)
                .append(bodyXml)
                .append(macXml)
                .append(REQUEST_CLOSE)
                .toString();
    }

    protected int randomSeed() {
        return RandomUtils.nextInt(1, 6);
    }

    protected String getKey() {
        return getKey(head.getKeyIndex());
    }

    private void buildMac() throws UnsupportedEncodingException {
        StringBuffer sb = new StringBuffer();
        sb.append(headXml);
        sb.append(bodyXml);
        // The MAC is the hex MD5 of the exact head and body XML strings in UTF-8, so the text
        // hashed must be byte for byte the text sent.
        String md5Data = encodeBytes(sb.toString());
        sb.setLength(0);
        macXml = sb.append(MAC_START)
                .append(md5Data)
                .append(MAC_END)
                .toString();
    }

    /**
     * <Body/> pad & encrypt.
     */
    private void encryptBody() throws Exception {
        // Removes the outer Body tags, encrypts the text between them, and wraps the result in
        // fresh Body tags.
        bodyXml = wrapBody(encryptPayload(stripBody(bodyXml)));
    }

    protected String encryptPayload(String payload) throws UnsupportedEncodingException, Exception {
        byte[] payloadBytes = payload.getBytes("UTF-8");
        // Pads to a multiple of 8 bytes counting the marker; e.g. a 13-byte payload gives rem
        // (13+1)%8 = 6, so 2 zero bytes follow the marker for 16 bytes; a 7-byte payload gives rem
        // 0 and only the marker is added.
        int rem = (payloadBytes.length + 1) % 8;
        byte[] padded = ArrayUtils.add(payloadBytes, PAD_MARKER);
        if (rem != 0) {
            byte[] filler = new byte[8 - rem];
            Arrays.fill(filler, (byte) 0x00);
            padded = ArrayUtils.addAll(padded, filler);
        }
        // The padded bytes reach Crypter as a hex string, encrypted under the key for the head's
        // key index.
        return Crypter.encrypt(getKey(), HexUtils.toHex(padded));
    }

    @Override
    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    @Override
    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    @SuppressWarnings("deprecation")
    @Override
    @Deprecated
    public <T> T execute(HttpRequest request, ResponseParser<T> parser)
            throws Throwable {
        // Ignores this instance and sends the given request through this request's connection.
        return crypter.execute(request, parser);
    }

    @Override
    public <T> T execute(ResponseParser<T> parser) throws Throwable {
        return crypter.execute(this, parser);
    }

    protected abstract RequestBody createBody();
    protected abstract MessageHead createHead();
}
