/*
 * Declares refreshing and clearing of a list's items for implementers.
 */
package app.fragments;

public interface ListControl {
    void refreshItems();
    void clearItems();
}
