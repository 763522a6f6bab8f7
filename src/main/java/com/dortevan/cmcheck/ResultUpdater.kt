/*
 * Runs on the UI thread for each timer tick. It copies the latest altitude into the shared current
 * value and shows its absolute difference from the start value in centimetres.
 */
package com.dortevan.cmcheck

import android.view.View
import android.widget.Button
import android.widget.TextView
import app.measure.common.AltitudeReading
import app.measure.common.ViewIds
import kotlin.math.abs

class ResultUpdater(private val task: AltitudeSamplingTask) : Runnable {
    override fun run() {
        val watcher = task.owner
        watcher.currentAltitude.element = AltitudeReading.altitude
        // Example: start 12.3456 m, current 12.3789 m, difference 0.0333 m; times 10000 is 333,
        // and after rint and /100 the text reads 3.33cm.
        val tv = watcher.mainActivity.findViewById<TextView>(ViewIds.textView)
        // Height difference in centimetres, rounded to two decimals
        tv.text = (Math.rint(abs(watcher.currentAltitude.element - watcher.startAltitude.element) * 100 * 100) / 100).toString() + "cm"
        // Set again on every tick.
        watcher.mainActivity.findViewById<Button>(ViewIds.stopB).visibility = View.VISIBLE
        watcher.mainActivity.findViewById<TextView>(ViewIds.textView).visibility = View.VISIBLE
    }
}
