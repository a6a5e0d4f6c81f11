package com.zenbevio;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLog;

/** Reads what reached the game's Unity scripts in this test, from the log of tag "Unity". */
public final class UnityMessages {
    /** The messages sent to gameObject.method ("SdkUtils.OnInitializedEvent"), oldest first. */
    public static List<String> to(String gameObjectMethod) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            // Matching the name plus a space keeps "X.Event" from also catching "X.EventTwo"; what
            // follows the space is the message.
            if (item.msg.startsWith(gameObjectMethod + " ")) {
                messages.add(item.msg.substring(gameObjectMethod.length() + 1));
            }
        }
        return messages;
    }
}
