// Stand-in for the BluetoothLE extension, with no radio: the devices in range are those a run puts there.
package edu.mit.appinventor.ble;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import java.util.ArrayList;
import java.util.List;

public class BluetoothLE implements Component {
    private final Form form;
    private final List<String> inRange = new ArrayList<>();
    private final List<String> found = new ArrayList<>();
    private boolean scanning;
    private boolean connected;

    public BluetoothLE(Form container) {
        form = container;
    }

    public Form getDispatchDelegate() {
        return form;
    }

    /** Puts a device in range; a scan going on finds it. */
    public void DeviceInRange(String device) {
        inRange.add(device);
        if (scanning) find(device);
    }

    public void StartScanning() {
        scanning = true;
        found.clear();
        inRange.forEach(this::find);
    }

    private void find(String device) {
        found.add(device);
        EventDispatcher.dispatchEvent(this, "DeviceFound");
    }

    public void StopScanning() {
        scanning = false;
    }

    /** The devices found, comma-separated. */
    public String DeviceList() {
        return String.join(",", found);
    }

    /** Connects to the device at a 1-based index into DeviceList. */
    public void Connect(int index) {
        if (index < 1 || index > found.size()) throw new IllegalArgumentException("No device at index " + index + " to connect to");
        connected = true;
        EventDispatcher.dispatchEvent(this, "Connected");
    }

    public void Disconnect() {
        if (!connected) return;
        connected = false;
        EventDispatcher.dispatchEvent(this, "Disconnected");
    }
}
