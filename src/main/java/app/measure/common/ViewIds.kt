/*
 * Re-exposes four generated view ids for code outside the app package.
 */
package app.measure.common

import com.dortevan.cmcheck.R

object ViewIds {
    val stopB = R.id.stopB
    val adView = R.id.adView
    val button2 = R.id.button2
    val textView = R.id.textView
}
