// Stand-in for the maker's SDK core (its source and config server can't be had here).
package com.fineboost.core.plugin;

public interface InfoUpdateCallback {
    void onCall();
}
