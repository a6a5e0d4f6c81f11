/*
 * Shared constants: the log tag, the Unity game object that receives ad events, and the integer
 * event codes placed in each event's JSON.
 */
package com.zenbevio.maxsdk;

public class Constant
{
	public static final String LogTag = "MaxSdkAgent";

    public static final String AdEventGameObjectName = "AdSdk";



	/**
	 * These values go out as the "eventType" field of each JSON message built in MAXSdkAgent.
	 */
	public class AdEvent{
        public static final int EVENT_ON_AD_LOAD_SUCCEEDED = 1;
        public static final int EVENT_ON_AD_NO_FOUND = 2;
        public static final int EVENT_ON_AD_ERROR = 3;
        public static final int EVENT_ON_AD_CLICKED = 4;
        public static final int EVENT_ON_REWARDED = 5;
        public static final int EVENT_ON_AD_CLOSED = 6;
        public static final int EVENT_ON_AD_SHOW = 7;
    }
}
