/*
 * Splits each text change into four strings: the text before the edit, the text removed, the text
 * added, and the text after it. It passes them to a single callback once the edit is done.
 * Subclasses can call suspend() and resume() around their own edits so that those edits do not
 * call the callback.
 */
package com.ixriren.esohelper.core.widget;

import android.text.Editable;
import android.text.TextWatcher;

public abstract class EditSuppressingWatcher implements TextWatcher {
    private String before;
    private String removed;
    private String added;
    private String after;
    private boolean suppressed = false;

    protected abstract void onTextEdited(String before, String removed, String added, String after);

    protected void suspend() {
        suppressed = true;
    }

    protected void resume() {
        suppressed = false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Android calls this before onTextChanged and afterTextChanged. For example, replacing
        // "bc" in "abcd" with "X" gives start 1 and count 2, which yields before "a", removed "bc"
        // and after "d".
        before = s.subSequence(0, start).toString();
        removed = s.subSequence(start, start + count).toString();
        // The parameter named after shadows the field, which is why the field is written through
        // this.
        this.after = s.subSequence(start + count, s.length()).toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // In the same example, start is 1 and count is 1, so added is "X".
        added = s.subSequence(start, start + count).toString();
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // When suppressed, the strings are still captured but the callback is skipped.
        if (suppressed) {
            return;
        }
        onTextEdited(before, removed, added, after);
    }
}
