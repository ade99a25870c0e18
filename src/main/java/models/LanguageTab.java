/*
 * Holds one language tab's id, its shown title and the layout id used to draw that tab.
 */
package models;

/**
 * A song language tab of an artist page, with the layout of its custom tab view.
 */
public class LanguageTab {
    public int id;
    public String title;
    public int layout;

    public LanguageTab(int id, String title, int layout) {
        this.id = id;
        this.title = title;
        this.layout = layout;
    }
}
