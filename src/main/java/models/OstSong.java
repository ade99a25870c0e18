/*
 * Carries one OST song's fields; with no constructor, each starts null or zero until set.
 */
package models;

/**
 * A song from a drama's OST, with the drama's original and English titles and the language id of
 * Song.
 */
public class OstSong {
    public int id;
    public String title;
    public String artist;
    public String drama;
    public String dramaEnglish;
    public int language;
}
