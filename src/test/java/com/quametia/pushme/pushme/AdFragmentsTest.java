/*
 * Runs the ads classes through one Robolectric test. An instance of g must report its listener
 * callbacks, h.a must leave a message under the Ads log tag, and NativeAdViewHolder must register
 * itself for its container.
 */
package com.quametia.pushme.pushme;

import static com.quametia.pushme.pushme.TestSupport.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.g;
import com.google.android.gms.ads.h;
import com.google.android.gms.ads.nativead.NativeAdViewHolder;
import com.google.android.gms.ads.nativead.c;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdFragmentsTest {

    @Test
    public void theFragmentsForwardToTheAdStandIn() {
        final List<String> calls = new ArrayList<>();
        g interstitial = new g(context());
        interstitial.a(new AdListener() {
            @Override
            public void onAdLoaded() {
                calls.add("loaded");
            }

            @Override
            public void onAdOpened() {
                calls.add("opened");
            }
        });
        interstitial.a(new AdRequest.Builder().build());
        interstitial.a();
        // Passing a request and then calling a() must fire onAdLoaded before onAdOpened, and no
        // other callback on this listener.
        assertEquals(List.of("loaded", "opened"), calls);

        h.a(context(), "app-id");
        // The message at index 2, the third logged under the Ads tag in this test, must name the
        // id passed to h.a.
        assertEquals("initialize app-id", ShadowLog.getLogsForTag("Ads").get(2).msg);

        View container = new View(context());
        NativeAdViewHolder holder = new NativeAdViewHolder(container);
        holder.setNativeAd(new c());
        // After setNativeAd, the static map a must hold this holder under its container view.
        assertSame(holder, NativeAdViewHolder.a.get(container));
    }
}
