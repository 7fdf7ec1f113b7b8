/*
 * Empty package-private class with no fields, methods or behavior.
 */
package com.cyvolio.timealbum.ui.view;

class EmptyPlaceholder {
}
