/*
 * The service's answer as XStream reads it from an AppData element; the class has no setters, so
 * its fields are filled by deserialization.
 */
package com.garbebex.sharkey.base;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 应答报文: head, encrypted body (hex) and MAC.
 */
@XStreamAlias("AppData")
public class ResponseEnvelope {

    @XStreamAlias("Head")
    private MessageHead head;

    @XStreamAlias("Body")
    private String body;

    @XStreamAlias("Mac")
    private String mac;

    public MessageHead getHead() {
        return head;
    }

    public String getBody() {
        return body;
    }

    public String getMac() {
        return mac;
    }
}
