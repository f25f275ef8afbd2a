// Stand-in for the android-rteditor rich-text editor (com.1gravity:android-rteditor, not served here).
// Not the vendor's code: written from this app's calls only.
package com.onegravity.rteditor;

import android.os.Bundle;
import android.view.ViewGroup;

import com.onegravity.rteditor.api.RTApi;

import java.util.HashMap;
import java.util.Map;

/** Joins toolbars and editors: a toolbar button styles the selection of the focused editor. */
public class RTManager implements RTToolbarListener {
    private final RTApi api;
    private final Map<Integer, RTToolbar> toolbars = new HashMap<>();
    private final Map<Integer, RTEditText> editors = new HashMap<>();

    public RTManager(RTApi api, Bundle savedInstanceState) {
        this.api = api;
    }

    public void registerToolbar(ViewGroup toolbarContainer, RTToolbar toolbar) {
        toolbars.put(toolbar.getId(), toolbar);
        toolbar.setToolbarListener(this);
        toolbar.setToolbarContainer(toolbarContainer);
    }

    public void registerEditor(RTEditText editor, boolean useRichTextEditing) {
        editors.put(editor.getId(), editor);
        editor.setRichTextEditing(useRichTextEditing, false);
    }

    public void unregisterEditor(RTEditText editor) {
        editors.remove(editor.getId());
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy(boolean isSaved) {
        toolbars.clear();
        editors.clear();
    }

    private RTEditText active() {
        for (RTEditText e : editors.values()) if (e.hasFocus()) return e;
        return editors.size() == 1 ? editors.values().iterator().next() : null;
    }

    @Override
    public void onBold() {
        RTEditText e = active();
        if (e != null) e.toggleStyle(RTEditText.STYLE_BOLD);
    }

    @Override
    public void onItalic() {
        RTEditText e = active();
        if (e != null) e.toggleStyle(RTEditText.STYLE_ITALIC);
    }

    @Override
    public void onUnderline() {
        RTEditText e = active();
        if (e != null) e.toggleStyle(RTEditText.STYLE_UNDERLINE);
    }

    /** For tests: the registered toolbar with this id. */
    public RTToolbar getToolbar(int id) {
        return toolbars.get(id);
    }
}
