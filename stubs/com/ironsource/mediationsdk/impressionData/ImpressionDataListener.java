// Stand-in for ironSource's impression listener (an ad service that can't be reached here).
package com.ironsource.mediationsdk.impressionData;

public interface ImpressionDataListener {
    void onImpressionSuccess(ImpressionData impressionData);
}
