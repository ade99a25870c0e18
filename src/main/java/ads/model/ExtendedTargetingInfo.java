package ads.model;

import androidx.annotation.RecentlyNonNull;

import java.util.Map;

import adassets.NativeAdConfig;
import com.google.android.gms.ads.nativead.NativeAdOptions;

/**
 * Расширенная информация о таргетинге.
 */
@Deprecated
public interface ExtendedTargetingInfo extends TargetingInfo {

    /**
     * Возвращает карту флагов ресурсов.
     */
    @RecentlyNonNull
    Map<String, Boolean> getAssetFlags();

    /**
     * Возвращает параметры нативной рекламы.
     */
    NativeAdOptions getNativeAdOptions();

    /**
     * No nullness annotation and no documented meaning beyond the name.
     */
    boolean isRecordingEnabled();

    /**
     * Returns a NativeAdConfig value, not an error code.
     */
    @Deprecated
    @RecentlyNonNull
    NativeAdConfig getAdError();

    boolean hasOverlay();
}
