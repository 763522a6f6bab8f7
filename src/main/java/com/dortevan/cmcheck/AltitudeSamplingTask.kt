/*
 * Each timer tick posts a ResultUpdater onto the activity's UI thread.
 */
package com.dortevan.cmcheck

import java.util.TimerTask

class AltitudeSamplingTask(val owner: MeasureClickListener) : TimerTask() {
    override fun run() {
        owner.mainActivity.runOnUiThread(ResultUpdater(this))
    }
}
