/*
 * Immutable holder of a drawer row's title and icon resource ids and its action key.
 */
package models;

/**
 * A drawer row: title and icon resources, and the key that picks its action.
 */
public class DrawerItem {
    /**
     * title and icon are resource ids, not text or drawables.
     */
    private final int title;
    private final int icon;
    private final String key;

    public DrawerItem(int title, int icon, String key) {
        this.title = title;
        this.icon = icon;
        this.key = key;
    }

    public int getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public String getKey() {
        return key;
    }
}
