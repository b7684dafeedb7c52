// Stand-in for App Inventor's component runtime: a list of text elements; a tap picks one.
package com.google.appinventor.components.runtime;

import android.widget.ArrayAdapter;

public class ListView extends AndroidViewComponent {
    private final ArrayAdapter<String> adapter;
    private int selectionIndex;

    public ListView(Form container) {
        super(container, new android.widget.ListView(container));
        adapter = new ArrayAdapter<>(container, android.R.layout.simple_list_item_1);
        android.widget.ListView list = (android.widget.ListView) getView();
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> selectionIndex = position + 1);
    }

    /** The elements from a comma-separated string; the selection is cleared. */
    public void ElementsFromString(String elements) {
        adapter.clear();
        if (!elements.isEmpty()) adapter.addAll(elements.split(","));
        selectionIndex = 0;
    }

    /** The 1-based index of the element picked, 0 when none is. */
    public int SelectionIndex() {
        return selectionIndex;
    }

    public String Selection() {
        return selectionIndex == 0 ? "" : adapter.getItem(selectionIndex - 1);
    }
}
