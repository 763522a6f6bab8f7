/*
 * Ads initialization callback that ignores the reported status, so completion triggers no further
 * work.
 */
package com.dortevan.cmcheck

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

object EmptyInitListener : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus?) {
    }
}
