package ads.model;

import android.location.Location;

import androidx.annotation.RecentlyNonNull;

import java.util.Date;
import java.util.Set;

/**
 * Implementations must return real objects from the Date, key set and Location getters, since
 * these are declared non-null.
 */
@Deprecated
public interface TargetingInfo {

    /**
     * Возвращает дату рождения.
     */
    @Deprecated
    @RecentlyNonNull
    Date getBirthday();

    /**
     * Возвращает {@code true}, если пользователь ребенок.
     */
    boolean isForChildren();

    /**
     * Возвращает набор ключевых слов.
     */
    @RecentlyNonNull
    Set<String> getKeywords();

    /**
     * Возвращает пол.
     */
    int getGender();

    /**
     * Возвращает текущее местоположение.
     */
    @RecentlyNonNull
    Location getLocation();

    /**
     * Возвращает {@code true}, если пользователь дал согласие.
     */
    @Deprecated
    boolean isUserConsentGiven();

    /**
     * Возвращает идентификатор агента запроса.
     */
    @Deprecated
    int getRequestAgent();
}
