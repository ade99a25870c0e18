/*
 * Holds one options-sheet button; the id tells buttons apart, and the three-argument constructor
 * leaves quantity null so no count is shown.
 */
package models;

/**
 * A button of the song options sheet; quantity, when not null, is shown beside the caption.
 */
public class SongOption {
    public int id;
    public int iconRes;
    public String caption;
    public String quantity;

    public SongOption(int id, int iconRes, String caption) {
        this(id, iconRes, caption, null);
    }

    public SongOption(int id, int iconRes, String caption, String quantity) {
        this.id = id;
        this.iconRes = iconRes;
        this.caption = caption;
        this.quantity = quantity;
    }
}
