package ads.model;

import com.google.android.gms.internal.ads.zs;

/**
 * Предоставляет доступ к {@link zs}.
 */
public interface VideoControllerProvider {

    /**
     * Unlike the other model getters, this carries no nullness annotation.
     */
    zs getVideoController();
}
