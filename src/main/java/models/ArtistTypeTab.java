/*
 * Pairs a tab id with its title; both fields are public and mutable.
 */
package models;

/**
 * A plain tab: an id and its title.
 */
public class ArtistTypeTab {
    public int id;
    public String title;

    public ArtistTypeTab(int id, String title) {
        this.id = id;
        this.title = title;
    }
}
