/*
 * Stand-in for the Alibaba UT analytics SDK (com.ut.mini), a vendor archive that no registry
 * serves. It keeps the shrunk names its caller (CrashReportInit) uses; nothing is sent anywhere.
 */
package com.ut.mini.crashhandler;

/**
 * Crash listener (IUTCrashCaughtListener).
 */
public interface a {
}
