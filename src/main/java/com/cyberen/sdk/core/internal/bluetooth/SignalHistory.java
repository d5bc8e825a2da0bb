/*
 * Records one beacon code's latest RSSI and time, its strongest RSSI with the time it was heard,
 * and how many scan periods have passed since it was last heard. heard resets age to 0 and raises
 * the peak only on a higher RSSI, while age adds one per call.
 */
package com.cyberen.sdk.core.internal.bluetooth;

public class SignalHistory {

    private final long beaconCode;

    /**
     * Null until heard or a setter runs; the peak getters unbox these fields, so they must not be
     * called before then.
     */
    private Integer peakRssi;
    private Long peakTime;
    private int rssi;
    private long time;
    private int age;

    public SignalHistory(long beaconCode) {
        this.beaconCode = beaconCode;
    }

    public void age() {
        this.age++;
    }

    public int getAge() {
        return this.age;
    }

    public long getBeaconCode() {
        return this.beaconCode;
    }

    public int getPeakRssi() {
        return this.peakRssi;
    }

    public long getPeakTime() {
        return this.peakTime;
    }

    public int getRssi() {
        return this.rssi;
    }

    public long getTime() {
        return this.time;
    }

    public void heard(int rssi) {
        this.age = 0;
        this.rssi = rssi;
        this.time = System.currentTimeMillis();
        // For example, heard(-70) then heard(-60) makes the peak -60; a later heard(-80) leaves
        // the peak and its time unchanged.
        if(this.peakRssi == null || this.rssi > this.peakRssi) {
            this.peakRssi = this.rssi;
            this.peakTime = this.time;
        }
    }

    public void setPeakRssi(int peakRssi) {
        this.peakRssi = peakRssi;
    }

    public void setPeakTime(long peakTime) {
        this.peakTime = peakTime;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
