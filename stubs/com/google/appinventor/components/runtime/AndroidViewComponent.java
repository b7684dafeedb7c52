// Stand-in for App Inventor's component runtime: a component shown by a plain Android view in its form's layout.
package com.google.appinventor.components.runtime;

import android.view.View;
import android.widget.TextView;

public abstract class AndroidViewComponent implements Component {
    private final Form form;
    private final View view;

    protected AndroidViewComponent(Form container, View view) {
        form = container;
        this.view = view;
        container.layout.addView(view);
    }

    public Form getDispatchDelegate() {
        return form;
    }

    public View getView() {
        return view;
    }

    public void BackgroundColor(int argb) {
        view.setBackgroundColor(argb);
    }

    /**
     * Writes the pixels straight into the layout params. App Inventor's Height treats -1, -2 and
     * percent values as special sizes.
     */
    public void Height(int pixels) {
        view.getLayoutParams().height = pixels;
        view.requestLayout();
    }

    // The text properties act on the TextView of a button or a label.
    public void Text(String text) {
        ((TextView) view).setText(text);
    }

    public void TextColor(int argb) {
        ((TextView) view).setTextColor(argb);
    }

    public void FontSize(float size) {
        ((TextView) view).setTextSize(size);
    }
}
