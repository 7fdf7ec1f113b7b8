/*
 * Releases an editor binding on an EditorHolder by setting its edit text editor-action listener to
 * null, which removes whichever listener was set.
 */
package com.cyvolio.timealbum.ui.view;

class SearchEditorUnbinder extends TextViewObservables.BaseUnbinder {
    final TextViewObservables.EditorHolder owner;

    SearchEditorUnbinder(TextViewObservables.EditorHolder owner) {
        this.owner = owner;
    }

    @Override
    protected void unbind() {
        owner.editText.setOnEditorActionListener(null);
    }
}
