// Stand-in for the Airbridge Android SDK's co.ab180.airbridge.internal.storage.timer.TransmitTimer: time of the last send.
package co.ab180.airbridge.internal.storage.timer

class TransmitTimer {
    @Volatile
    var lastTransmitTime: Long = 0L
}
