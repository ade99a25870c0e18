/*
 * Checks small ad helpers: AdSize equality, hashing and text form, AdRequestError's message and
 * enum lookup, and the defaults and setters of the capabilities builder and native ad mapper.
 * Robolectric runs it so that Bundle works on the JVM.
 */
package com.belnoren.kpoplyrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import ads.AdRequestError;
import ads.AdSize;
import ads.model.CapabilitiesBuilder;
import ads.model.UnifiedNativeAdMapper;
import adassets.NativeImage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsPartsTest {

    @Test
    public void adSize() {
        // A wrapper built from a platform size with the same width and height must equal the
        // BANNER constant and share its hash, as equals and hashCode must agree.
        AdSize banner = new AdSize(new com.google.android.gms.ads.AdSize(320, 50));
        assertEquals(AdSize.BANNER, banner);
        assertEquals(AdSize.BANNER.hashCode(), banner.hashCode());
        // Swapped width and height must differ, so equality compares each dimension, not the area
        // or sum, which are the same for 320x50 and 50x320.
        assertNotEquals(AdSize.BANNER, new AdSize(new com.google.android.gms.ads.AdSize(50, 320)));
        // Equality holds only against the wrapper type; the wrapped platform object and null are
        // both unequal.
        assertFalse(banner.equals(new com.google.android.gms.ads.AdSize(320, 50)));
        assertFalse(banner.equals(null));
        // toString prints width x height, so FLUID prints its raw negative width and height.
        assertEquals("[-1x-2, 320x50, 300x250, 468x60, 728x90, 160x600]", List.of(AdSize.FLUID, AdSize.BANNER,
                AdSize.MEDIUM_RECTANGLE, AdSize.FULL_BANNER, AdSize.LEADERBOARD, AdSize.WIDE_SKYSCRAPER).toString());
        assertEquals(-2, AdSize.FLUID.getHeight());
        assertEquals(160, AdSize.WIDE_SKYSCRAPER.getWidth());
    }

    @Test
    public void adRequestError() {
        assertEquals("Ad request successful, but no ad returned due to lack of ad inventory.", AdRequestError.NO_FILL.toString());
        assertEquals(AdRequestError.NETWORK_ERROR, AdRequestError.valueOf(AdRequestError.NETWORK_ERROR.name()));
    }

    @Test
    public void model() {
        CapabilitiesBuilder builder = new CapabilitiesBuilder();
        // Reading with a default of -1 shows the key is present and holds 0 before any capability
        // is set.
        assertEquals(0, builder.toBundle().getInt("capabilities", -1));
        assertSame(builder, builder.withCapabilities(7));
        assertEquals(1, builder.toBundle().getInt("capabilities"));

        UnifiedNativeAdMapper mapper = new UnifiedNativeAdMapper() {
            @Override
            public void trackViews(View container, Map<String, View> clickable, Map<String, View> other) {
            }
        };
        // getExtras returns a live Bundle: a value put into it is seen on the next call.
        Bundle extras = mapper.getExtras();
        extras.putString("k", "v");
        assertEquals("v", mapper.getExtras().getString("k"));
        assertNull(mapper.getHeadline());
        assertNull(mapper.getStarRating());
        assertNull(mapper.getMediaView());
        // setImages keeps the given list itself, so an image added afterwards shows up in
        // getImages.
        List<NativeImage> images = new ArrayList<>();
        mapper.setImages(images);
        images.add(new NativeImage() {
        });
        assertEquals(1, mapper.getImages().size());
        mapper.setVideoContent(true);
        assertTrue(mapper.getVideoContent());
        // Summing the three float defaults expects their total to be exactly zero, with no
        // tolerance.
        assertEquals(0f, mapper.getVideoDuration() + mapper.getVideoCurrentTime() + mapper.getMediaAspectRatio(), 0);
        assertFalse(mapper.getOverrideClickHandling());
    }
}
