package com.dortevan.cmcheck

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.View
import android.widget.Button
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
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val handler = Thread.getDefaultUncaughtExceptionHandler()
    private val context = RuntimeEnvironment.getApplication()
    private val sensors = shadowOf(context.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
    private val pressure = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE)

    @After
    fun restore() {
        Thread.setDefaultUncaughtExceptionHandler(handler)
    }

    private fun launch(): MainActivity {
        sensors.addSensor(pressure)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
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
}
