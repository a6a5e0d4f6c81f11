// Stand-in for the ironSource SDK (an ad service that can't be reached here): it hands the
// impressions that reportImpression brings to every listener added.
package com.ironsource.mediationsdk;

import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IronSource {
    private static final List<ImpressionDataListener> listeners = new CopyOnWriteArrayList<>();

    public static void addImpressionDataListener(ImpressionDataListener listener) {
        listeners.add(listener);
    }

    /** Hook: ironSource reports a paid impression. */
    public static void reportImpression(ImpressionData impressionData) {
        for (ImpressionDataListener listener : listeners) {
            listener.onImpressionSuccess(impressionData);
        }
    }
}
