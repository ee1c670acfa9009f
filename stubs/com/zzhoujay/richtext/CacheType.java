package com.zzhoujay.richtext;

/** Stand-in for RichText's CacheType: all keeps the parsed text for the next show of the same source. */
public enum CacheType {
    all
}
