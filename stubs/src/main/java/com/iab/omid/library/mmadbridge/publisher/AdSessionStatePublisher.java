// Stand-in for the OMID library's ad session state publisher: a() publishes the session's loaded
// data, b() an update of its state; each keeps the newest data by timestamp.
package com.iab.omid.library.mmadbridge.publisher;

public class AdSessionStatePublisher {
    private String loadedData;
    private String stateData;
    private long lastTimestamp = -1;

    public synchronized void a(String data, long timestamp) {
        if (timestamp >= lastTimestamp) {
            lastTimestamp = timestamp;
            loadedData = data;
        }
    }

    public synchronized void b(String data, long timestamp) {
        if (timestamp >= lastTimestamp) {
            lastTimestamp = timestamp;
            stateData = data;
        }
    }

    public synchronized String getLoadedData() {
        return loadedData;
    }

    public synchronized String getStateData() {
        return stateData;
    }
}
