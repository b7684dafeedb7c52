// Stand-in for App Inventor's component runtime: what every component is; its events go to its form.
package com.google.appinventor.components.runtime;

public interface Component {
    /**
     * Returns Form here, whereas App Inventor's Component declares a HandlesEventDispatching.
     */
    Form getDispatchDelegate();
}
