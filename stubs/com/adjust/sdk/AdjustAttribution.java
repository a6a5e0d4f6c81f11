// Stand-in for the attribution that Adjust's server reports (it can't be reached here).
package com.adjust.sdk;

public class AdjustAttribution {
    public String network;
    public String campaign;
}
