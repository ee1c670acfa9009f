/*
 * Parses an XML response envelope through XStream, which is limited to an allow-list of types. The
 * MAC is checked over the text from the first Head tag to the last closing Body tag before the
 * head is taken. The body is then decrypted and unmarshalled into the subclass's body type. parse
 * must run before getHead or getBody return anything, and resolveHead has to precede parseBody
 * because the head's key index picks the decryption key.
 */
package com.garbebex.sharkey.base;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;
import com.garbebex.sharkey.net.device.Crypter;
import com.garbebex.sharkey.util.HexUtils;

import java.io.UnsupportedEncodingException;
import java.util.Collection;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractResponse<T> extends MessageBase implements ResponseParser<T> {

    private static final Logger log =
            LoggerFactory.getLogger(AbstractResponse.class.getSimpleName());

    private ResponseEnvelope response;
    private MessageHead head;
    private T body;

    private XStream xstream;

    public AbstractResponse() {
        xstream = new XStream();
        // Starts from no permitted types, then opens only nulls, primitives, collections, the
        // envelope and head classes and the project package; parseBody adds the concrete body
        // class later.
        xstream.addPermission(NoTypePermission.NONE);
        xstream.addPermission(NullPermission.NULL);
        xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
        xstream.allowTypeHierarchy(Collection.class);
        xstream.allowTypes(new Class[] {String.class, ResponseEnvelope.class, MessageHead.class});
        xstream.allowTypesByWildcard(new String[] {"com.garbebex.sharkey.**"});
    }

    @Override
    public MessageHead getHead() {
        return head;
    }

    private void resolveHead() {
        if (response != null) {
            head = response.getHead();
        }
    }

    @Override
    public T getBody() {
        return body;
    }

    private boolean verifyMac(String data, String mac) throws UnsupportedEncodingException {
        boolean jg = false;
        // Compares hex MD5 digests ignoring case, so either hex case from the peer passes; a null
        // mac throws NullPointerException here.
        if (mac.equalsIgnoreCase(encodeBytes(data))) {
            jg = true;
        }
        return jg;
    }

    protected String extractMessage(String rawXml) {
        // Takes the span from the first Head tag through the end of the last closing Body tag, the
        // same head-plus-body text the request side hashes.
        return StringUtils.substring(rawXml, StringUtils.indexOf(rawXml, HEAD_START),
                StringUtils.lastIndexOf(rawXml, BODY_END) + BODY_END.length());
    }

    private String decryptBody(String deBody) throws Exception {
        log.debug("deBody start...");
        String res = Crypter.decrypt(getKey(head.getKeyIndex()), deBody);
        // Cutting at the last "80" drops the pad marker and zero filler; if nothing precedes it
        // the result is blank and null is returned, leaving body unset.
        res = StringUtils.substring(res, 0, StringUtils.lastIndexOf(res, "80"));
        if (StringUtils.isBlank(res)) {
            log.warn("deBody is blank!");
            return null;
        }
        res = new String(HexUtils.hexToBytes(res), "UTF-8");
        log.debug("deBody: {}", res);
        return res;
    }

    @Override
    public void parse(String response0) throws Exception {
        // Captured from the raw text before unmarshalling so the MAC is checked against the exact
        // characters received.
        String verifyBody = new String(extractMessage(response0));
        xstream.processAnnotations(ResponseEnvelope.class);
        xstream.processAnnotations(MessageHead.class);
        response = (ResponseEnvelope)xstream.fromXML(response0);
        // A mismatch throws before head or body are set, so both getters keep their earlier
        // values, null on first use.
        if (!verifyMac(verifyBody, response.getMac())) {
            throw new Exception("MAC ERROR!");
        }
        resolveHead();
        parseBody();
    }

    public void parseBody() throws Exception {
        String deBody = decryptBody(response.getBody());
        if (StringUtils.isBlank(deBody)) {
            return;
        }
        // Decrypted text has no tags, so it is wrapped in Body tags to let the "Body" alias map it
        // onto the body class.
        deBody = wrapBody(deBody);
        xstream.allowTypes(new Class[] {getBodyClass()});
        xstream.processAnnotations(getBodyClass());
        xstream.alias("Body", getBodyClass());
        // Elements with no matching field are skipped instead of failing the parse.
        xstream.ignoreUnknownElements();
        body = (T)xstream.fromXML(deBody);
        log.debug("parse over!");
    }

    protected abstract Class<T> getBodyClass();
}
