// Stand-in for App Inventor's component runtime: hands a component's events to the form that registered them.
package com.google.appinventor.components.runtime;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class EventDispatcher {
    private static final Map<Form, List<String[]>> registrations = new WeakHashMap<>();

    public static void registerEventForDelegation(Form form, String componentName, String eventName) {
        registrations.computeIfAbsent(form, key -> new ArrayList<>()).add(new String[] {componentName, eventName});
    }

    /** Offers the event under each component name registered for it, then to the generic handlers. */
    public static boolean dispatchEvent(Component component, String eventName, Object... args) {
        Form form = component.getDispatchDelegate();
        boolean handled = false;
        for (String[] registration : registrations.getOrDefault(form, List.of())) {
            if (registration[1].equals(eventName)) {
                // Calls the form with no canDispatchEvent check first. App Inventor's
                // EventDispatcher asks the delegate before dispatching.
                handled |= form.dispatchEvent(component, registration[0], eventName, args);
            }
        }
        form.dispatchGenericEvent(component, eventName, !handled, args);
        return handled;
    }
}
