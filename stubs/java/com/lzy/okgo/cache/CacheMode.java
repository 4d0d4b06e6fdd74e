package com.lzy.okgo.cache;

/** Stand-in for OkGo 2.x's CacheMode (not served): the app only ever asks for NO_CACHE, which is what this stand-in does. */
public enum CacheMode {
    NO_CACHE
}
