/*
 * Drives MainActivity under Robolectric with a shadow pressure sensor. Tests register the sensor,
 * push hPa readings to its listeners, click the start and stop buttons, and read the result text
 * and toasts. Timed updates are seen only after runTimer. The timer and the default uncaught
 * handler outlive a single test, so each test resets them afterwards.
 */
package com.dortevan.cmcheck

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.measure.common.AltitudeReading
import app.measure.common.ViewIds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [KillProcessShadow::class])
class MainActivityTest {
    /**
     * Saved before any launch, since MainActivity replaces the default handler for its crash
     * screen.
     */
    private val handler = Thread.getDefaultUncaughtExceptionHandler()
    private val context = RuntimeEnvironment.getApplication()
    private val sensors = shadowOf(context.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
    private val pressure = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE)

    @After
    fun restore() {
        // The timer is shared across tests, so a run left going would write into later ones.
        MainActivity.timer?.cancel()
        Thread.setDefaultUncaughtExceptionHandler(handler)
    }

    private fun launch(): MainActivity {
        // Must come before building, because the activity looks for the sensor while starting, as
        // withoutPressureSensorWarns shows.
        sensors.addSensor(pressure)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun send(hectopascal: Float) {
        // Pressure events carry hectopascals in their first value, and this reaches every
        // registered listener, the activity included.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(pressure, floatArrayOf(hectopascal)).build())
    }

    private fun runTimer() {
        // The real-time wait lets the timer fire on its own thread, and idle then runs the UI work
        // it queued on the main looper.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun launchHidesStopAndListensToPressure() {
        val activity = launch()
        assertEquals(View.GONE, activity.findViewById<Button>(ViewIds.stopB).visibility)
        assertTrue(sensors.hasListener(activity))
    }

    @Test
    fun withoutPressureSensorWarns() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals(context.getString(R.string.unsupported), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun measureShowsCentimetresSincePress() {
        val activity = launch()
        // Baseline reading before the press; the later drop of 0.12 hPa is expected to read as
        // 99.88cm.
        send(1013.25f)
        activity.findViewById<Button>(ViewIds.button2).performClick()
        assertEquals(context.getString(R.string.measure), ShadowToast.getTextOfLatestToast())
        send(1013.13f)
        runTimer()
        assertEquals("99.88cm", activity.findViewById<TextView>(ViewIds.textView).text.toString())
    }

    @Test
    fun stopEndsMeasuring() {
        val activity = launch()
        val stop = activity.findViewById<Button>(ViewIds.stopB)
        send(1013.25f)
        activity.findViewById<Button>(ViewIds.button2).performClick()
        runTimer()
        assertEquals(View.VISIBLE, stop.visibility)
        stop.performClick()
        assertEquals(View.GONE, stop.visibility)
        assertNoLongerMeasuring(activity)
    }

    @Test
    fun stopEndsMeasuringStartedTwice() {
        val activity = launch()
        send(1013.25f)
        activity.findViewById<Button>(ViewIds.button2).performClick()
        // A second press must not leave an earlier run going that one stop cannot end.
        activity.findViewById<Button>(ViewIds.button2).performClick()
        activity.findViewById<Button>(ViewIds.stopB).performClick()
        assertNoLongerMeasuring(activity)
    }

    @Test
    fun closingEndsMeasuring() {
        sensors.addSensor(pressure)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        send(1013.25f)
        controller.get().findViewById<Button>(ViewIds.button2).performClick()
        // Full teardown alone, with no stop click, has to end the run.
        controller.pause().stop().destroy()
        assertNoLongerMeasuring(controller.get())
    }

    private fun assertNoLongerMeasuring(activity: MainActivity) {
        val result = activity.findViewById<TextView>(ViewIds.textView)
        runTimer()
        val shown = result.text.toString()
        // Moves the shared altitude by a metre, so any run still going would change the text.
        AltitudeReading.altitude += 1.0
        runTimer()
        assertEquals(shown, result.text.toString())
    }

    @Test
    fun crashOpensErrorScreenWithStackTrace() {
        // No pressure sensor is added here, because only the crash handler installed at launch
        // matters.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // KillProcessShadow makes the handler throw at killProcess, so this worker dies but the
        // test JVM lives and join returns.
        val thread = Thread { throw IllegalStateException("sensor broke") }
        thread.start()
        thread.join()
        val intent = shadowOf(activity).nextStartedActivity
        assertTrue(intent.getStringExtra("error")!!.contains("sensor broke"))
        val error = Robolectric.buildActivity(ErrorActivity::class.java, intent).setup().get()
        // setContentView put the bare TextView as the content frame's first child.
        val shown = error.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as TextView
        assertEquals(intent.getStringExtra("error"), shown.text.toString())
    }
}
