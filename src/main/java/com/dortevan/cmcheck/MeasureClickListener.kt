package com.dortevan.cmcheck

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import android.widget.Toast
import app.measure.common.AltitudeReading
import kotlin.jvm.internal.Ref
import java.util.Timer

class MeasureClickListener(val mainActivity: MainActivity, val startAltitude: Ref.DoubleRef, val currentAltitude: Ref.DoubleRef) : View.OnClickListener {
    override fun onClick(view: View?) {
        Toast.makeText(mainActivity, mainActivity.getString(R.string.measure), Toast.LENGTH_SHORT).show()
        // The baseline is the latest sensor reading at the moment of the click.
        startAltitude.element = AltitudeReading.altitude
        // Get instance of Vibrator from current Context
        val vibrator = mainActivity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // Vibrate for 100 milliseconds
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator.vibrate(100)
        }
        // Each click cancels the timer stored in MainActivity.timer and starts a new one in its
        // place. The first run is immediate, then every 50 ms.
        MainActivity.timer?.cancel()
        val measureTimer = Timer(false)
        measureTimer.schedule(
                AltitudeSamplingTask(this), 0, 50)
        MainActivity.timer = measureTimer
    }
}
