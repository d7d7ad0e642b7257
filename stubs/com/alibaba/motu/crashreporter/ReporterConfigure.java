/*
 * Stand-in for the Alibaba crash reporter (com.alibaba.motu.crashreporter), a vendor archive that
 * no registry serves. Only the members the app calls; nothing is reported anywhere.
 */
package com.alibaba.motu.crashreporter;

public class ReporterConfigure {

    public boolean enableDeduplication = true;

    /**
     * These setters ignore their arguments here, while the SDK's setters store them as reporter
     * options.
     */
    public void setEnableDebug(boolean enableDebug) {
    }

    public void setEnableDumpSysLog(boolean enableDumpSysLog) {
    }

    public void setEnableDumpRadioLog(boolean enableDumpRadioLog) {
    }

    public void setEnableDumpEventsLog(boolean enableDumpEventsLog) {
    }

    public void setEnableCatchANRException(boolean enableCatchANRException) {
    }

    public void setEnableANRMainThreadOnly(boolean enableANRMainThreadOnly) {
    }

    public void setEnableDumpAllThread(boolean enableDumpAllThread) {
    }
}
