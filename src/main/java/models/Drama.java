/*
 * Two public string fields that Gson fills from the drama list's JSON.
 */
package models;

/**
 * A drama with an OST; artist names who sing its songs.
 */
public class Drama {
    public String title;
    public String artist;
}
