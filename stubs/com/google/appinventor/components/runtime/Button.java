// Stand-in for App Inventor's component runtime: a button; a tap on its view fires its Click event.
package com.google.appinventor.components.runtime;

public class Button extends AndroidViewComponent {
    public Button(Form container) {
        super(container, new android.widget.Button(container));
        getView().setOnClickListener(view -> EventDispatcher.dispatchEvent(this, "Click"));
    }
}
