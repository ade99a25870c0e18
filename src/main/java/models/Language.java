/*
 * Immutable value for one selectable language. Its code has the form that
 * LanguagePrefs.updateContext splits on -r.
 */
package models;

/**
 * A display language of the app: its name in its own script, its resource qualifier code (e.g.
 * "ko", "zh-rTW") and the string resource naming it in the current language.
 */
public class Language {
    /**
     * name stays in the language's own script, whatever language the app shows.
     */
    private final String name;
    private final String code;
    private final int nameRes;

    public Language(String name, String code, int nameRes) {
        this.name = name;
        this.code = code;
        this.nameRes = nameRes;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    /**
     * The string resource id of the name, for TextView.setText(int).
     */
    public int getLocalizedName() {
        return nameRes;
    }
}
