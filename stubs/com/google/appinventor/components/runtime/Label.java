// Stand-in for App Inventor's component runtime: a label, a TextView.
package com.google.appinventor.components.runtime;

import android.widget.TextView;

public class Label extends AndroidViewComponent {
    public Label(Form container) {
        super(container, new TextView(container));
    }
}
