/*
 * Builds a screen that scans for Bluetooth LE devices, lists them, and connects to or disconnects
 * from the one picked. The constructor only queues work: components with their creation thunks,
 * the g$device global, designer-property thunks and the component events to register. $define
 * later runs that queue in a fixed order, puts each new component into its public field and binds
 * its name in formEnvironment. Events come back through dispatchEvent, which finds a handler named
 * Component$Event and applies it as a ModuleMethod. A handler that fails is reported by
 * processException as a toast and a log line, and the handlers share the picked device name
 * through g$device in globalVarEnvironment.
 */
package valvadex.ai_spiros994.Who_knocks_my_door;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.appinventor.components.runtime.Button;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.Label;
import com.google.appinventor.components.runtime.ListView;

import edu.mit.appinventor.ble.BluetoothLE;

import gnu.expr.ModuleMethod;
import gnu.mapping.Symbol;
import gnu.mapping.Values;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The Connection screen: scans for Bluetooth LE devices, lists those found, connects to the one
 * picked and disconnects. Its procedures run by selector through {@link Connection$frame}.
 */
public class Connection extends Form {
    /** The global that holds the name of the device picked to connect to. */
    static final Symbol g$device = Symbol.valueOf("g$device");
    /**
     * One frame object backs every ModuleMethod of this screen. Kawa's ModuleMethod passes each
     * call to its module with the method's selector, so each procedure needs a selector no other
     * procedure uses.
     */
    final Connection$frame frame = new Connection$frame();
    // The form's procedures, which a caller can apply.
    public final ModuleMethod getSimpleName = new ModuleMethod(frame, 1, "get-simple-name");
    public final ModuleMethod onCreate = new ModuleMethod(frame, 2, "onCreate");
    public final ModuleMethod androidLogForm = new ModuleMethod(frame, 3, "android-log-form");
    public final ModuleMethod addToFormEnvironment = new ModuleMethod(frame, 4, "add-to-form-environment");
    public final ModuleMethod lookupInFormEnvironment = new ModuleMethod(frame, 5, "lookup-in-form-environment");
    public final ModuleMethod isBoundInFormEnvironment = new ModuleMethod(frame, 7, "is-bound-in-form-environment");
    public final ModuleMethod addToGlobalVarEnvironment = new ModuleMethod(frame, 8, "add-to-global-var-environment");
    public final ModuleMethod addToEvents = new ModuleMethod(frame, 9, "add-to-events");
    public final ModuleMethod addToComponents = new ModuleMethod(frame, 10, "add-to-components");
    public final ModuleMethod addToGlobalVars = new ModuleMethod(frame, 11, "add-to-global-vars");
    public final ModuleMethod addToFormDoAfterCreation = new ModuleMethod(frame, 12, "add-to-form-do-after-creation");
    public final ModuleMethod sendError = new ModuleMethod(frame, 13, "send-error");
    public final ModuleMethod processException = new ModuleMethod(frame, 14, "process-exception");
    public final ModuleMethod dispatchEvent = new ModuleMethod(frame, 15, "dispatchEvent");
    public final ModuleMethod dispatchGenericEvent = new ModuleMethod(frame, 16, "dispatchGenericEvent");
    public final ModuleMethod lookupHandler = new ModuleMethod(frame, 17, "lookup-handler");
    public final ModuleMethod $define = new ModuleMethod(frame, 19, "$define");
    public Label LabelStatus;
    public Button ButtonScan;
    public Button ButtonStopScan;
    public Button ButtonConnect;
    public Button ButtonDisconnect;
    public ListView ListViewDevices;
    public Button Homepage;
    public BluetoothLE BluetoothLE1;
    /**
     * Binds names to objects: the screen under Connection, each component under its field name and
     * each handler under Component$Event. lookupHandler and both dispatch methods read from it.
     */
    final HashMap<Symbol, Object> formEnvironment = new HashMap<>();
    /**
     * Holds the globals, such as g$device. $define writes the values from the value thunks,
     * ButtonConnect$Click overwrites g$device, and the Connected and Disconnected handlers read
     * it.
     */
    final HashMap<Symbol, Object> globalVarEnvironment = new HashMap<>();
    /**
     * Each entry is {component name, event name}. The constructor fills this list, and $define
     * passes every entry, in order, to EventDispatcher.
     */
    final ArrayList<Object[]> events = new ArrayList<>();
    /**
     * Each entry is {container symbol, component class, name symbol, init thunk or null}, kept in
     * creation order.
     */
    final ArrayList<Object[]> components = new ArrayList<>();
    /**
     * Each entry is {name symbol, value thunk}. $define applies each thunk once, and its result
     * becomes the global's value.
     */
    final ArrayList<Object[]> globalVars = new ArrayList<>();
    /**
     * These thunks run in queue order after every component and global exists, so any of them may
     * touch any component field.
     */
    final ArrayList<Object> formDoAfterCreation = new ArrayList<>();

    /** Registers the screen's globals, components, event handlers and designer properties. */
    public Connection() {
        // Set first, because every ModuleMethod built below shares this one frame.
        frame.$main = this;
        Symbol screen = Symbol.valueOf("Connection");
        // Only the value thunk is queued here. lambda2 runs during $define, and its value stays in
        // g$device until a Connect click replaces it.
        addToGlobalVars(g$device, new ModuleMethod(frame, 18, "lambda2"));
        addToFormDoAfterCreation(new ModuleMethod(frame, 20, "lambda3"));
        addToFormDoAfterCreation(new ModuleMethod(frame, 21, "lambda4"));
        // The fourth argument runs right after this component is made, before any later component
        // exists. It may therefore touch only LabelStatus and the screen; properties of the other
        // components belong in formDoAfterCreation thunks.
        addToComponents(screen, Label.class, Symbol.valueOf("LabelStatus"), new ModuleMethod(frame, 22, "lambda5"));
        addToFormDoAfterCreation(new ModuleMethod(frame, 23, "lambda6"));
        addToComponents(screen, Button.class, Symbol.valueOf("ButtonScan"), new ModuleMethod(frame, 24, "lambda7"));
        addToFormDoAfterCreation(new ModuleMethod(frame, 25, "lambda8"));
        addToFormDoAfterCreation(new ModuleMethod(frame, 26, "lambda9"));
        // Binds ButtonScan$Click to selector 27 and queues the Click registration. The handler can
        // receive clicks only after $define has registered the event.
        defineEvent(27, "ButtonScan", "Click");
        addToComponents(screen, Button.class, Symbol.valueOf("ButtonStopScan"), new ModuleMethod(frame, 28, "lambda10"));
        addToFormDoAfterCreation(new ModuleMethod(frame, 29, "lambda11"));
        addToFormDoAfterCreation(new ModuleMethod(frame, 30, "lambda12"));
        addToFormDoAfterCreation(new ModuleMethod(frame, 31, "lambda13"));
        defineEvent(32, "ButtonStopScan", "Click");
        addToComponents(screen, Button.class, Symbol.valueOf("ButtonConnect"), new ModuleMethod(frame, 33, "lambda14"));
        addToFormDoAfterCreation(new ModuleMethod(frame, 34, "lambda15"));
        addToFormDoAfterCreation(new ModuleMethod(frame, 35, "lambda16"));
        addToFormDoAfterCreation(new ModuleMethod(frame, 36, "lambda17"));
        defineEvent(37, "ButtonConnect", "Click");
        addToComponents(screen, Button.class, Symbol.valueOf("ButtonDisconnect"), new ModuleMethod(frame, 38, "lambda18"));
        addToFormDoAfterCreation(new ModuleMethod(frame, 39, "lambda19"));
        addToFormDoAfterCreation(new ModuleMethod(frame, 40, "lambda20"));
        addToFormDoAfterCreation(new ModuleMethod(frame, 41, "lambda21"));
        defineEvent(42, "ButtonDisconnect", "Click");
        addToComponents(screen, ListView.class, Symbol.valueOf("ListViewDevices"), new ModuleMethod(frame, 43, "lambda22"));
        addToFormDoAfterCreation(new ModuleMethod(frame, 44, "lambda23"));
        addToFormDoAfterCreation(new ModuleMethod(frame, 45, "lambda24"));
        addToFormDoAfterCreation(new ModuleMethod(frame, 46, "lambda25"));
        addToComponents(screen, Button.class, Symbol.valueOf("Homepage"), new ModuleMethod(frame, 47, "lambda26"));
        addToFormDoAfterCreation(new ModuleMethod(frame, 48, "lambda27"));
        addToFormDoAfterCreation(new ModuleMethod(frame, 49, "lambda28"));
        addToFormDoAfterCreation(new ModuleMethod(frame, 50, "lambda29"));
        defineEvent(51, "Homepage", "Click");
        addToFormDoAfterCreation(new ModuleMethod(frame, 52, "lambda30"));
        addToFormDoAfterCreation(new ModuleMethod(frame, 53, "lambda31"));
        // BluetoothLE1 has no designer property to set.
        addToComponents(screen, BluetoothLE.class, Symbol.valueOf("BluetoothLE1"), null);
        // The three events of BluetoothLE1 are registered the same way as the button clicks. They
        // reach the handlers named BluetoothLE1$Connected, BluetoothLE1$DeviceFound and
        // BluetoothLE1$Disconnected.
        defineEvent(54, "BluetoothLE1", "Connected");
        defineEvent(55, "BluetoothLE1", "DeviceFound");
        defineEvent(56, "BluetoothLE1", "Disconnected");
    }

    /** Binds the handler with this selector as componentName$eventName and registers its event. */
    private void defineEvent(int selector, String componentName, String eventName) {
        // Example: selector 27 with ButtonScan and Click binds the symbol ButtonScan$Click.
        // lookupHandler rebuilds the same string from the two names, so the two must stay in step.
        String handler = componentName + "$" + eventName;
        addToFormEnvironment(Symbol.valueOf(handler), new ModuleMethod(frame, selector, handler));
        // Only queued here. $define later hands the names to
        // EventDispatcher.registerEventForDelegation.
        addToEvents(componentName, eventName);
    }

    @Override
    public void onCreate(Bundle icicle) {
        // Adds nothing to the base onCreate. All of the screen's setup lives in $define.
        super.onCreate(icicle);
    }

    /**
     * Binds the form, creates each component in the form with its public field and binding, gives
     * each global its value, registers the events and sets the designer properties.
     */
    @Override
    public void $define() {
        // Bound before the components so that lookups by the name Connection find the screen
        // itself.
        addToFormEnvironment(Symbol.valueOf("Connection"), this);
        try {
            for (Object[] component : components) {
                // Each component class needs a public constructor that takes a Form. The component
                // is made with this screen as its container.
                Object instance = ((Class<?>) component[1]).getConstructor(Form.class).newInstance(this);
                // The symbol's text must name a public field of this class, because getField sees
                // only public fields. If it does not, NoSuchFieldException lands in the catch
                // below.
                getClass().getField(component[2].toString()).set(this, instance);
                addToFormEnvironment((Symbol) component[2], instance);
                // The init thunk runs only after the field is set, because it reaches the
                // component through form() and that field.
                if (component[3] != null) ((ModuleMethod) component[3]).apply();
            }
            // Globals are evaluated after all components exist, in registration order. A later
            // entry with the same name overwrites the earlier value.
            for (Object[] global : globalVars) addToGlobalVarEnvironment((Symbol) global[0], ((ModuleMethod) global[1]).apply());
            // Events are handed to EventDispatcher only after every component and global has been
            // set up.
            for (Object[] event : events) EventDispatcher.registerEventForDelegation(this, event[0].toString(), event[1].toString());
            // Designer-property thunks run last, in the order they were queued.
            for (Object thunk : formDoAfterCreation) ((ModuleMethod) thunk).apply();
        } catch (Throwable e) {
            // The first failure stops the rest of $define, such as a missing field or a throwing
            // thunk. Every later component, global, event and thunk is skipped, and one error is
            // shown.
            processException(e);
        }
    }

    public void addToFormEnvironment(Symbol name, Object object) {
        formEnvironment.put(name, object);
    }

    /**
     * Returns null both for an unbound name and for a name bound to null. isBoundInFormEnvironment
     * tells the two cases apart.
     */
    public Object lookupInFormEnvironment(Symbol name) {
        return lookupInFormEnvironment(name, null);
    }

    public Object lookupInFormEnvironment(Symbol name, Object defaultValue) {
        // HashMap.getOrDefault gives defaultValue only when the name is absent. A name bound to
        // null still yields null.
        return formEnvironment.getOrDefault(name, defaultValue);
    }

    public boolean isBoundInFormEnvironment(Symbol name) {
        return formEnvironment.containsKey(name);
    }

    public void addToGlobalVarEnvironment(Symbol name, Object object) {
        // Overwrites any earlier value under the same name. ButtonConnect$Click relies on this to
        // replace g$device.
        globalVarEnvironment.put(name, object);
    }

    public void addToEvents(Object componentName, Object eventName) {
        events.add(new Object[] {componentName, eventName});
    }

    public void addToComponents(Object containerName, Object componentType, Object componentName, Object initThunk) {
        components.add(new Object[] {containerName, componentType, componentName, initThunk});
    }

    public void addToGlobalVars(Object name, Object valueThunk) {
        globalVars.add(new Object[] {name, valueThunk});
    }

    public void addToFormDoAfterCreation(Object thunk) {
        formDoAfterCreation.add(thunk);
    }

    /** Shows the error's text to the user and logs it. */
    public void sendError(Object error) {
        // String.valueOf turns a null error into the text null. Toast.makeText needs a thread with
        // a Looper.
        Toast.makeText(this, String.valueOf(error), Toast.LENGTH_LONG).show();
        androidLogForm(error);
    }

    public void processException(Object exception) {
        // A Throwable is reduced to its getMessage, so one with no message shows as null. Any
        // other object is passed on unchanged.
        sendError(exception instanceof Throwable ? ((Throwable) exception).getMessage() : exception);
    }

    public Object lookupHandler(Object componentName, Object eventName) {
        // Example: (ButtonScan, Click) looks up the symbol ButtonScan$Click, which defineEvent
        // bound. An unbound pair gives null.
        return lookupInFormEnvironment(Symbol.valueOf(componentName + "$" + eventName));
    }

    public String getSimpleName(Object object) {
        // Throws NullPointerException for null. For a Label component it returns Label, which
        // dispatchGenericEvent builds into its any$ key.
        return object.getClass().getSimpleName();
    }

    public void androidLogForm(Object message) {
        // Every message is logged at info level under the tag Connection.
        Log.i("Connection", String.valueOf(message));
    }

    /** Runs componentName's handler for the event, if componentName is bound to this very component. */
    @Override
    public boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args) {
        // The identity check lets a name answer only for the object bound to it. For example,
        // ButtonStopScan offered under the name ButtonScan returns false. Because of the &&, no
        // handler is looked up or run when the check fails.
        return lookupInFormEnvironment(Symbol.valueOf(componentName)) == component
                && applyHandler(lookupHandler(componentName, eventName), args);
    }

    /** Runs the handler for this event of any component of the same type, with the component and the flag first. */
    @Override
    public void dispatchGenericEvent(Component component, String eventName, boolean notAlreadyHandled, Object[] args) {
        // Example: a Button's Click looks up any$Button$Click. With no such binding, nothing runs.
        Object handler = lookupInFormEnvironment(Symbol.valueOf("any$" + getSimpleName(component) + "$" + eventName));
        if (handler == null) return;
        // Example: with empty args the handler gets two arguments, {component, notAlreadyHandled};
        // with one event argument it gets three.
        Object[] arguments = new Object[args.length + 2];
        arguments[0] = component;
        arguments[1] = notAlreadyHandled;
        System.arraycopy(args, 0, arguments, 2, args.length);
        applyHandler(handler, arguments);
    }

    /** Applies a handler; its failure goes to processException. Returns whether it ran through. */
    private boolean applyHandler(Object handler, Object[] args) {
        // A throwing handler is reported here and not rethrown, so the caller goes on. The false
        // return then counts the event as not handled.
        try {
            ((ModuleMethod) handler).apply(args);
            return true;
        } catch (Throwable e) {
            processException(e);
            return false;
        }
    }

    public Object ButtonScan$Click() {
        // Scanning starts before the label changes. If StartScanning throws, the label keeps its
        // old text.
        BluetoothLE1.StartScanning();
        LabelStatus.Text("Scanning...");
        return Values.empty;
    }

    public Object ButtonStopScan$Click() {
        BluetoothLE1.StopScanning();
        LabelStatus.Text("Scan stopped");
        return Values.empty;
    }

    public Object ButtonConnect$Click() {
        // g$device is written before Connect so that the Connected handler, which reads it, finds
        // the picked name. If Connect throws, g$device already holds the new Selection.
        addToGlobalVarEnvironment(g$device, ListViewDevices.Selection());
        // Passes the 1-based SelectionIndex, which is 0 when nothing is picked. Handling a bad
        // index is left to BluetoothLE1.
        BluetoothLE1.Connect(ListViewDevices.SelectionIndex());
        return Values.empty;
    }

    public Object ButtonDisconnect$Click() {
        // Only asks BluetoothLE1 to disconnect. The status label changes in
        // BluetoothLE1$Disconnected.
        BluetoothLE1.Disconnect();
        return Values.empty;
    }

    public Object Homepage$Click() {
        // Back to the home page screen that opened this one.
        finish();
        return Values.empty;
    }

    public Object BluetoothLE1$Connected() {
        // Example: if Door B was picked before Connect, the label reads Connected to Door B.
        LabelStatus.Text("Connected to " + globalVarEnvironment.get(g$device));
        return Values.empty;
    }

    public Object BluetoothLE1$DeviceFound() {
        // Rebuilds the whole list from DeviceList on each find. The list therefore mirrors the
        // found devices instead of growing by one entry per event.
        ListViewDevices.ElementsFromString(BluetoothLE1.DeviceList());
        return Values.empty;
    }

    public Object BluetoothLE1$Disconnected() {
        // Names whichever device the last Connect click stored.
        LabelStatus.Text("Disconnected from " + globalVarEnvironment.get(g$device));
        return Values.empty;
    }

    /** The screen the designer-property thunks below act on. */
    private static Connection form() {
        // The thunks are static, so they reach the screen only through the active form. They must
        // run while this screen is active; otherwise the cast throws ClassCastException.
        return (Connection) getActiveForm();
    }

    static Object lambda2() {
        // The starting value of g$device: no device picked.
        return "";
    }

    static Object lambda3() {
        // Each thunk below sets one designer property and returns Values.empty. Queue position
        // decides when it runs, not its lambda number: lambda30 runs after lambda29, while lambda5
        // runs as soon as LabelStatus is created.
        form().Title("Connection");
        return Values.empty;
    }

    static Object lambda4() {
        form().BackgroundColor(0xFFFFFFFF);
        return Values.empty;
    }

    static Object lambda5() {
        // Runs as LabelStatus's creation thunk, before any button exists, so it must touch
        // LabelStatus only.
        form().LabelStatus.Text("Not connected");
        return Values.empty;
    }

    static Object lambda6() {
        form().LabelStatus.FontSize(18f);
        return Values.empty;
    }

    static Object lambda7() {
        form().ButtonScan.Text("Scan");
        return Values.empty;
    }

    static Object lambda8() {
        form().ButtonScan.BackgroundColor(0xFF4CAF50);
        return Values.empty;
    }

    static Object lambda9() {
        form().ButtonScan.TextColor(0xFFFFFFFF);
        return Values.empty;
    }

    static Object lambda10() {
        form().ButtonStopScan.Text("Stop scan");
        return Values.empty;
    }

    static Object lambda11() {
        form().ButtonStopScan.BackgroundColor(0xFFFF9800);
        return Values.empty;
    }

    static Object lambda12() {
        form().ButtonStopScan.TextColor(0xFF000000);
        return Values.empty;
    }

    static Object lambda13() {
        form().ButtonStopScan.FontSize(16f);
        return Values.empty;
    }

    static Object lambda14() {
        form().ButtonConnect.Text("Connect");
        return Values.empty;
    }

    static Object lambda15() {
        form().ButtonConnect.BackgroundColor(0xFF2196F3);
        return Values.empty;
    }

    static Object lambda16() {
        form().ButtonConnect.TextColor(0xFFFFFFFF);
        return Values.empty;
    }

    static Object lambda17() {
        form().ButtonConnect.FontSize(16f);
        return Values.empty;
    }

    static Object lambda18() {
        form().ButtonDisconnect.Text("Disconnect");
        return Values.empty;
    }

    static Object lambda19() {
        form().ButtonDisconnect.BackgroundColor(0xFFF44336);
        return Values.empty;
    }

    static Object lambda20() {
        form().ButtonDisconnect.TextColor(0xFFFFFFFF);
        return Values.empty;
    }

    static Object lambda21() {
        form().ButtonDisconnect.FontSize(16f);
        return Values.empty;
    }

    static Object lambda22() {
        form().ListViewDevices.BackgroundColor(0xFFEEEEEE);
        return Values.empty;
    }

    static Object lambda23() {
        form().ListViewDevices.Height(400);
        return Values.empty;
    }

    static Object lambda24() {
        form().LabelStatus.TextColor(0xFF212121);
        return Values.empty;
    }

    static Object lambda25() {
        form().LabelStatus.BackgroundColor(0xFFE3F2FD);
        return Values.empty;
    }

    static Object lambda26() {
        form().Homepage.Text("Home page");
        return Values.empty;
    }

    static Object lambda27() {
        form().Homepage.BackgroundColor(0xFF607D8B);
        return Values.empty;
    }

    static Object lambda28() {
        form().Homepage.TextColor(0xFFFFFFFF);
        return Values.empty;
    }

    static Object lambda29() {
        form().Homepage.FontSize(16f);
        return Values.empty;
    }

    static Object lambda30() {
        form().ButtonScan.FontSize(16f);
        return Values.empty;
    }

    static Object lambda31() {
        form().LabelStatus.Height(120);
        return Values.empty;
    }
}
