/*
 * Runs the Connection screen under Robolectric and checks it end to end. The tests cover designer
 * properties after setup, scanning and listing, connecting and disconnecting, error display,
 * closing the screen, event dispatch by name and by generic handler, and applying form procedures
 * through ModuleMethod with their argument checks. Each test starts from a freshly set-up screen
 * with Door A and Door B in range.
 */
package valvadex.ai_spiros994.Who_knocks_my_door;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;
import android.widget.TextView;

import gnu.mapping.Symbol;
import gnu.mapping.WrongType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTest {
    private Connection form;

    @Before
    public void openScreen() {
        // setup() drives the activity through onCreate, which builds the screen. The devices put
        // in range afterwards are found only when a scan starts.
        form = Robolectric.buildActivity(Connection.class).setup().get();
        form.BluetoothLE1.DeviceInRange("Door A");
        form.BluetoothLE1.DeviceInRange("Door B");
    }

    private String status() {
        return ((TextView) form.LabelStatus.getView()).getText().toString();
    }

    private ListAdapter devices() {
        return ((android.widget.ListView) form.ListViewDevices.getView()).getAdapter();
    }

    private void pickDevice(int position) {
        ((android.widget.ListView) form.ListViewDevices.getView()).performItemClick(null, position, position);
    }

    @Test
    public void screenOpensFromTheManifestWithItsDesignerProperties() {
        assertEquals("valvadex.ai_spiros994.Who_knocks_my_door", form.getPackageName());
        assertEquals("Connection", form.getTitle().toString());
        assertEquals("Not connected", status());
        assertEquals("Home page", ((TextView) form.Homepage.getView()).getText().toString());
        assertSame(form.ButtonScan, form.lookupInFormEnvironment(Symbol.valueOf("ButtonScan")));
        assertSame(form, form.lookupInFormEnvironment(Symbol.valueOf("Connection")));
        // The global keeps lambda2's value until Connect is clicked.
        assertEquals("", form.globalVarEnvironment.get(Connection.g$device));
    }

    @Test
    public void scanListsTheDevicesInRangeAndStopEndsIt() {
        form.ButtonScan.getView().performClick();
        assertEquals("Scanning...", status());
        // Both devices put in range in openScreen are found when the scan starts.
        assertEquals(2, devices().getCount());
        form.BluetoothLE1.DeviceInRange("Door C");
        // A device that arrives mid-scan is found at once and lands third, at position 2.
        assertEquals("Door C", devices().getItem(2));
        form.ButtonStopScan.getView().performClick();
        assertEquals("Scan stopped", status());
        form.BluetoothLE1.DeviceInRange("Door D");
        // After StopScanning, a new device in range is not found, so the count stays at 3.
        assertEquals(3, devices().getCount());
    }

    @Test
    public void connectsToThePickedDeviceAndDisconnects() {
        form.ButtonScan.getView().performClick();
        // Position 1 picks Door B, which is SelectionIndex 2.
        pickDevice(1);
        form.ButtonConnect.getView().performClick();
        assertEquals("Connected to Door B", status());
        form.ButtonDisconnect.getView().performClick();
        assertEquals("Disconnected from Door B", status());
    }

    @Test
    public void connectWithNoDevicePickedShowsTheErrorAndTheScreenGoesOn() {
        form.ButtonScan.getView().performClick();
        // With no pick, SelectionIndex is 0 and Connect throws. applyHandler routes the message to
        // the toast and the log, and the handler ends before the status changes.
        form.ButtonConnect.getView().performClick();
        assertEquals("No device at index 0 to connect to", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag("Connection").stream().anyMatch(log -> log.msg.startsWith("No device")));
        assertEquals("Scanning...", status());
        // The failure does not finish the screen.
        assertFalse(form.isFinishing());
    }

    @Test
    public void homePageClosesTheScreen() {
        form.Homepage.getView().performClick();
        // finish() leaves the activity in the finishing state.
        assertTrue(form.isFinishing());
    }

    @Test
    public void eventsReachOnlyTheComponentBoundToTheNameThenTheGenericHandler() throws Throwable {
        // ButtonStopScan offered under the name ButtonScan fails the identity check, so no handler
        // runs and the status is unchanged.
        assertFalse(form.dispatchEvent(form.ButtonStopScan, "ButtonScan", "Click", new Object[0]));
        assertEquals("Not connected", status());
        // A generic handler gets the component and whether no handler took the event; add-to-global-vars records both.
        form.addToFormEnvironment(Symbol.valueOf("any$Button$Click"), form.addToGlobalVars);
        form.ButtonScan.getView().performClick();
        // The last globalVars entry is the argument pair the generic handler received.
        Object[] call = form.globalVars.get(form.globalVars.size() - 1);
        assertSame(form.ButtonScan, call[0]);
        // FALSE because ButtonScan$Click handled the click first.
        assertEquals(Boolean.FALSE, call[1]);
        // The same component offered under its own name passes the check, and its handler runs.
        assertTrue(form.dispatchEvent(form.ButtonScan, "ButtonScan", "Click", new Object[0]));
    }

    @Test
    public void formProceduresApplyThroughTheFrame() throws Throwable {
        Symbol name = Symbol.valueOf("door");
        // Applying through the ModuleMethod reaches the same method as a direct call.
        form.addToFormEnvironment.apply(name, "open");
        assertEquals("open", form.lookupInFormEnvironment.apply(name));
        assertEquals(Boolean.TRUE, form.isBoundInFormEnvironment.apply(name));
        // The two-argument lookup returns the default for an unbound name.
        assertEquals("none", form.lookupInFormEnvironment.apply(Symbol.valueOf("window"), "none"));
        assertSame(form.lookupHandler("Homepage", "Click"), form.lookupHandler.apply("Homepage", "Click"));
        assertEquals("Label", form.getSimpleName.apply(form.LabelStatus));
        form.sendError.apply("Door jammed");
        assertEquals("Door jammed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wronglyTypedArgumentsNameTheProcedureAndPosition() {
        WrongType wrong = assertThrows(WrongType.class, () -> form.lookupInFormEnvironment.apply("door"));
        // The message names the 1-based argument position, its value and the procedure.
        assertTrue(wrong.getMessage(), wrong.getMessage().contains("#1 (door) to 'lookup-in-form-environment'"));
        wrong = assertThrows(WrongType.class, () -> form.dispatchEvent.apply(form, form.ButtonScan, "ButtonScan", new Object[0]));
        assertTrue(wrong.getMessage(), wrong.getMessage().contains("#4") && wrong.getMessage().contains("'dispatchEvent'"));
        // The frame checks onCreate's argument for a Connection, then casts it to a Bundle.
        wrong = assertThrows(WrongType.class, () -> form.onCreate.apply(form));
        assertTrue(wrong.getMessage(), wrong.getMessage().contains("#1") && wrong.getMessage().contains("'onCreate'"));
        // Two arguments to the one-argument sendError give IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> form.sendError.apply("a", "b"));
    }
}
