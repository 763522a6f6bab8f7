// Stand-in for the Mobile Ads SDK's AdRequest: an ad service is not rebuilt here.
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}
