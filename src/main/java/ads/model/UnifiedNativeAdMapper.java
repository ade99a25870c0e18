package ads.model;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.RecentlyNonNull;

import java.util.List;
import java.util.Map;

import com.google.android.gms.ads.AdSize;

import adassets.NativeImage;

/**
 * Хранит ресурсы нативной рекламы, полученные от рекламной сети.
 */
public abstract class UnifiedNativeAdMapper {

    /**
     * The only field that starts non-null. Callers receive this same Bundle, so values they put
     * into it stay.
     */
    private Bundle extras = new Bundle();
    /**
     * Every other reference field stays null until its setter runs. The non-null getters return
     * whatever was stored, including null.
     */
    private String headline;
    private List<NativeImage> images;
    private String body;
    private NativeImage icon;
    private String callToAction;
    private String advertiser;
    private String store;
    private String price;
    private Double starRating;
    /**
     * No setter exists for this flag, the aspect ratio, the AdChoices view or the media view. Only
     * subclass overrides of the non-final getters can report other values.
     */
    private boolean overrideClickHandling;
    private boolean videoContent;
    private boolean mediaContent;
    private AdSize adSize;
    private Object nativeAdObject;
    private float mediaAspectRatio;
    private View adChoicesView;
    private View mediaView;

    /**
     * Устанавливает заголовок нативной рекламы.
     */
    public final void setHeadline(@RecentlyNonNull String headline) {
        // Setters are final and store the reference as given, so subclasses cannot intercept or
        // validate assigned values.
        this.headline = headline;
    }

    /**
     * Устанавливает основную часть нативной рекламы.
     */
    public final void setBody(@RecentlyNonNull String body) {
        this.body = body;
    }

    /**
     * Устанавливает текст призыва к действию для нативного рекламного объявления.
     */
    public final void setCallToAction(@RecentlyNonNull String callToAction) {
        this.callToAction = callToAction;
    }

    /**
     * Устанавливает имя рекламодателя нативной рекламы.
     */
    public final void setAdvertiser(@RecentlyNonNull String advertiser) {
        this.advertiser = advertiser;
    }

    /**
     * Устанавливает изображение значка для нативной рекламы.
     */
    public final void setIcon(@RecentlyNonNull NativeImage icon) {
        this.icon = icon;
    }

    /**
     * Устанавливает изображения нативной рекламы.
     */
    public final void setImages(@RecentlyNonNull List<NativeImage> images) {
        // The list is kept by reference, not copied. Changes the caller makes later are visible
        // through getImages.
        this.images = images;
    }

    /**
     * Устанавливает, есть ли у рекламы медиаконтент.
     */
    public final void setMediaContent(boolean mediaContent) {
        this.mediaContent = mediaContent;
    }

    /**
     * Устанавливает {@code true}, если рекламное объявление является видео, в противном случае - {@code false}.
     */
    public final void setVideoContent(boolean videoContent) {
        this.videoContent = videoContent;
    }

    /**
     * Устанавливает цену.
     */
    public final void setPrice(@RecentlyNonNull String price) {
        this.price = price;
    }

    /**
     * Устанавливает звездный рейтинг.
     */
    public final void setStarRating(@RecentlyNonNull Double starRating) {
        this.starRating = starRating;
    }

    /**
     * Устанавливает магазин.
     */
    public final void setStore(@RecentlyNonNull String store) {
        this.store = store;
    }

    /**
     * Подготавливает представление перед показом. По умолчанию ничего не делает.
     */
    public void prepareView(@RecentlyNonNull View view) {
    }

    /**
     * Регистрирует представления рекламы для отслеживания.
     *
     * @param containerView          контейнер рекламы
     * @param clickableAssetViews    представления, которые должны быть кликабельны
     * @param nonClickableAssetViews представления, которые не являются кликабельными
     */
    public abstract void trackViews(@RecentlyNonNull View containerView, @RecentlyNonNull Map<String, View> clickableAssetViews,
                                    @RecentlyNonNull Map<String, View> nonClickableAssetViews);

    /**
     * Очищает представление после показа. По умолчанию ничего не делает.
     */
    public void cleanUpView(@RecentlyNonNull View view) {
    }

    /**
     * Возвращает {@code true}, если клики обрабатывает сам посредник.
     */
    public boolean getOverrideClickHandling() {
        // Always false here unless a subclass overrides it, since the field is never assigned.
        return overrideClickHandling;
    }

    /**
     * Сбрасывает состояние. По умолчанию ничего не делает.
     */
    public void reset() {
    }

    /**
     * Возвращает заголовок нативной рекламы.
     */
    @RecentlyNonNull
    public final String getHeadline() {
        return headline;
    }

    /**
     * Возвращает основную часть нативной рекламы.
     */
    @RecentlyNonNull
    public final String getBody() {
        return body;
    }

    /**
     * Возвращает текст призыва к действию для нативной рекламы.
     */
    @RecentlyNonNull
    public final String getCallToAction() {
        return callToAction;
    }

    /**
     * Возвращает имя рекламодателя нативной рекламы.
     */
    @RecentlyNonNull
    public final String getAdvertiser() {
        return advertiser;
    }

    /**
     * Возвращает изображение значка для нативной рекламы.
     */
    @RecentlyNonNull
    public final NativeImage getIcon() {
        return icon;
    }

    /**
     * Возвращает изображения нативной рекламы.
     */
    @RecentlyNonNull
    public final List<NativeImage> getImages() {
        return images;
    }

    /**
     * Возвращает представление медиаконтента.
     */
    @RecentlyNonNull
    public View getMediaView() {
        // Always null unless overridden, because mediaView is never assigned in this class.
        return mediaView;
    }

    /**
     * Возвращает {@link Bundle} с дополнительными значениями.
     */
    @RecentlyNonNull
    public final Bundle getExtras() {
        return extras;
    }

    /**
     * Возвращает соотношение сторон медиаконтента.
     */
    public float getMediaAspectRatio() {
        // Zero unless overridden. A caller dividing by this must handle 0.
        return mediaAspectRatio;
    }

    /**
     * Возвращает {@code true}, если у рекламы есть медиаконтент.
     */
    public final boolean getMediaContent() {
        return mediaContent;
    }

    /**
     * Возвращает {@code true}, если нативное рекламное объявление имеет видеоконтент.
     */
    public final boolean getVideoContent() {
        return videoContent;
    }

    /**
     * Возвращает текущее время видео. По умолчанию 0.
     */
    public float getVideoCurrentTime() {
        // Both video getters report 0 unless a subclass overrides them, even when videoContent is
        // true.
        return 0f;
    }

    /**
     * Возвращает длительность видео. По умолчанию 0.
     */
    public float getVideoDuration() {
        return 0f;
    }

    /**
     * Возвращает цену.
     */
    @RecentlyNonNull
    public final String getPrice() {
        return price;
    }

    /**
     * Возвращает звездный рейтинг.
     */
    @RecentlyNonNull
    public final Double getStarRating() {
        // Boxed so an unset rating stays null rather than reading as 0.0.
        return starRating;
    }

    /**
     * Возвращает магазин.
     */
    @RecentlyNonNull
    public final String getStore() {
        return store;
    }

    /**
     * Возвращает объект рекламы, предоставленный рекламной сетью.
     */
    @RecentlyNonNull
    public final Object getNativeAdObject() {
        // Whatever the ad network object is, it is returned as stored. Callers must cast it
        // themselves.
        return nativeAdObject;
    }

    /**
     * Устанавливает объект рекламы, предоставленный рекламной сетью.
     */
    public final void setNativeAdObject(@RecentlyNonNull Object nativeAdObject) {
        this.nativeAdObject = nativeAdObject;
    }

    @RecentlyNonNull
    public final AdSize getAdSize() {
        return adSize;
    }

    public final void setAdSize(@RecentlyNonNull AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * Возвращает представление AdChoices.
     */
    @RecentlyNonNull
    public final View getAdChoicesView() {
        return adChoicesView;
    }

}
