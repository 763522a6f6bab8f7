/*
 * Reads the pressure sensor into a shared altitude value and lets the user start and stop a height
 * measurement. onResume registers the sensor listener and onPause unregisters it; each event
 * converts pressure to altitude and stores it in AltitudeReading.altitude. The measure button's
 * listener records the start altitude and starts the timer held in the companion object, and the
 * stop button cancels that timer. Two DoubleRef holders go to MeasureClickListener and reach
 * ResultUpdater through it. A crash handler set up here sends the stack trace to ErrorActivity and
 * ends the process.
 */
package com.dortevan.cmcheck

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.os.Process
import android.view.View
import android.widget.Button
import android.widget.Toast
import app.measure.common.AltitudeReading
import app.measure.common.ViewIds
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import kotlin.jvm.internal.Ref
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Timer
import kotlin.system.exitProcess

class MainActivity : Activity(), SensorEventListener {
    lateinit var sensorManager: SensorManager
    private var pressureSensor: Sensor? = null

    companion object {
        /**
         * Kept in the companion so MeasureClickListener can replace it and the stop button and
         * onDestroy can cancel it; null until the first measurement.
         */
        var timer: Timer? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val button = findViewById<Button>(ViewIds.stopB)
        // Stays hidden until ResultUpdater shows it on the first timer tick.
        button.visibility = View.GONE
        // As the default handler, it covers every thread that has no handler of its own, not only
        // the UI thread.
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler())
        MobileAds.initialize(this, EmptyInitListener)
        val adRequest = AdRequest.Builder().build()
        val adView = findViewById<AdView>(ViewIds.adView)
        adView.loadAd(adRequest)
        // Both holders start at zero; the start value is set on each click and the current value
        // on each tick.
        val startAltitude = Ref.DoubleRef()
        startAltitude.element = 0.0
        val currentAltitude = Ref.DoubleRef()
        currentAltitude.element = 0.0
        findViewById<Button>(ViewIds.stopB).setOnClickListener {
            // Cancelling stops further ticks, but the last result stays on screen.
            timer?.cancel()
            findViewById<Button>(ViewIds.stopB).visibility = View.GONE
        }
        findViewById<Button>(ViewIds.button2).setOnClickListener(MeasureClickListener(this, startAltitude, currentAltitude))

        // Get an instance of the SensorManager
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // Find the pressure sensor
        pressureSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE)
        // Warn when the device has no pressure sensor
        if (pressureSensor == null) {
            // With no sensor, nothing is registered in onResume and the altitude never changes, so
            // start and current match and a measurement shows 0.0cm.
            Toast.makeText(this, getString(R.string.unsupported), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Inner class so it can use the activity's context to start ErrorActivity.
     */
    inner class CrashHandler : Thread.UncaughtExceptionHandler {
        override fun uncaughtException(thread: Thread?, throwable: Throwable?) {
            // Hand the stack trace to the error screen, then end the process
            val stringWriter = StringWriter()
            val writer: PrintWriter = PrintWriter(stringWriter)
            // If the throwable is null, nothing is printed and the message is empty.
            throwable?.printStackTrace(writer)
            var message: String = stringWriter.toString()

            var intent = Intent(applicationContext, ErrorActivity::class.java)
            intent.putExtra("error", message)
            startActivity(intent)

            Process.killProcess(Process.myPid())
            exitProcess(10)
        }
    }


    override fun onSensorChanged(event: SensorEvent) {
        // values[0] is pressure in hPa, measured against standard sea-level pressure, so the
        // absolute altitude can be off while the difference between two readings still tracks
        // height.
        AltitudeReading.altitude = SensorManager.getAltitude(SensorManager.PRESSURE_STANDARD_ATMOSPHERE, event.values[0]).toDouble()
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
    }

    override fun onPause() {
        // Unregister the listener
        super.onPause()
        // A running timer keeps sampling while paused, so it shows the last stored altitude.
        sensorManager.unregisterListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The measurement timer updates this screen, so it ends with it.
        timer?.cancel()
    }

    /**
     * Pairs with onPause so updates resume each time the screen returns.
     */
    override fun onResume() {
        super.onResume()
        // Pressure sensor is registered
        pressureSensor?.also { pressureSensor ->
            sensorManager.registerListener(this, pressureSensor, SensorManager.SENSOR_DELAY_NORMAL)
        }
    }

}
