/*
 * Public fields let Gson fill an artist straight from the service's JSON.
 */
package models;

/**
 * A singer or a group; type 1 is a solo artist and 2 a group, as the Artists and Groups tabs number
 * them.
 */
public class Artist {
    public int id;
    public String name;
    public int type;
    /** Marked with the row's favorite button; kept here so that a recycled row shows its own. */
    public boolean favorite;
}
