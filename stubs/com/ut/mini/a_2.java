/*
 * Stand-in for the Alibaba UT analytics SDK (com.ut.mini), a vendor archive that no registry
 * serves. It keeps the shrunk names its caller (CrashReportInit) uses; nothing is sent anywhere.
 */
package com.ut.mini;

/**
 * The application description the SDK asks for (IUTApplication).
 */
public interface a_2 {

    boolean a();

    com.ut.mini.b.a.a b();

    String c();

    boolean d();

    com.ut.mini.crashhandler.a e();

    String f();

    boolean g();
}
