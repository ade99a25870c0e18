/*
 * Data holder with no constructor whose fields are set after creation, so the three lyrics fields
 * stay null for songs from a list.
 */
package models;

/**
 * A song as the lyrics service sends it. Lists carry no lyrics; a single song carries all three.
 * languageId: 1 Korean, 2 Japanese, 3 Chinese, 4 English.
 */
public class Song {
    public int id;
    public String title;
    public String artist;
    public String slug;
    public int languageId;
    public String originalLyrics;
    public String englishLyrics;
    public String romanizedLyrics;
}
