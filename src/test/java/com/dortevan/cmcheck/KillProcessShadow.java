package com.dortevan.cmcheck;

import android.os.Process;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowProcess;

/** Stops a crash at killProcess, before CrashHandler's exitProcess would end the test JVM. */
@Implements(Process.class)
public class KillProcessShadow extends ShadowProcess {
    @Implementation
    protected static void killProcess(int pid) {
        throw new IllegalStateException("killProcess " + pid);
    }
}
