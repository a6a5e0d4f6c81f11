// Stand-in for the maker's data collection SDK (its source and server can't be had here).
package com.fineboost.sdk.dataacqu.listener;

public interface AcquInitCallBack {
    void onInitSuccess();

    void onInitFailed(String error);
}
