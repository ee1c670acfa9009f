package com.garbebex.sharkey.util;

import com.payneteasy.tlv.BerTag;
import com.payneteasy.tlv.BerTlv;
import com.payneteasy.tlv.BerTlvParser;

import java.util.List;

/**
 * BER-TLV查找: the nodes of a hex TLV string that carry a tag.
 */
public class TagSearcher {

    private TagSearcher() {}

    public static List<BerTlv> findNodes(String tlvHex, String tag) {
        return new BerTlvParser().parse(HexUtils.hexToBytes(tlvHex)).findAll(new BerTag(HexUtils.hexToBytes(tag)));
    }
}
