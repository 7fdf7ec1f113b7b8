/*
 * Releases a filtered editor binding by setting the holder's edit text editor-action listener to
 * null, which removes whichever listener was set.
 */
package com.cyvolio.timealbum.ui.view;

class InputEditorUnbinder extends TextViewObservables.BaseUnbinder {
    final TextViewObservables.FilteredEditorHolder owner;

    InputEditorUnbinder(TextViewObservables.FilteredEditorHolder owner) {
        this.owner = owner;
    }

    @Override
    protected void unbind() {
        owner.editText.setOnEditorActionListener(null);
    }
}
