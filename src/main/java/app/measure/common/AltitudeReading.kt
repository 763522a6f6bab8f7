package app.measure.common

object AltitudeReading {
    /** The latest altitude in metres, from the pressure sensor. */
    var altitude: Double = 0.0
}
