/*
 * Stand-in for the Alibaba UT analytics SDK (com.ut.mini), a vendor archive that no registry
 * serves. It keeps the shrunk names its caller (CrashReportInit) uses; nothing is sent anywhere.
 */
package com.ut.mini.b.a;

/**
 * Authentication by app key and secret (UTBaseRequestAuthentication).
 */
public class b implements a {

    /**
     * Drops both arguments; the SDK keeps them for signing.
     */
    public b(String appKey, String appSecret) {
    }
}
