/*
 * Bundles an icon resource, a target link and a display name, all set by its one constructor.
 */
package models;

/**
 * A social network button: icon, link and the service's name.
 */
public class SnsLink {
    public int iconRes;
    public String url;
    public String name;

    public SnsLink(int iconRes, String url, String name) {
        this.iconRes = iconRes;
        this.url = url;
        this.name = name;
    }
}
