// Stand-in for the Mobile Ads SDK's shrunk initializer: there is no ad service to start.
package b.b.b.a.e.a

import android.content.Context
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

object ra2 {
    fun a() = this

    fun a(context: Context, appId: String?, listener: OnInitializationCompleteListener) {
    }
}
