/*
 * Checks what YFDataAgentInvoker passes to the data agent, where each call is logged under
 * YFDataAgent as a method name, the event name where there is one, and a JSON object of
 * properties. Event properties come in as a comma-separated key=value string and always arrive as
 * strings, while user properties come in as JSON and keep their types.
 */
package com.zenbevio.yifan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bratetor.nlyo.qyit.qgychyzActivity;

import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    @Before
    public void startGame() {
        Robolectric.buildActivity(qgychyzActivity.class).setup().get();
        // Starting the game logs the agent's own init line, so the log is cleared to leave only
        // the test's own calls.
        ShadowLog.clear();
    }

    /** What reached the data agent: each tracked call as "name properties". */
    private static List<String> tracked() {
        return ShadowLog.getLogsForTag("YFDataAgent").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private static JSONObject properties(String tracked) throws JSONException {
        // Reads the JSON from the first '{' onward, so the text before it must contain no brace.
        return new JSONObject(tracked.substring(tracked.indexOf('{')));
    }

    @Test
    public void eventPropertiesArePlainStrings() throws JSONException {
        // The string splits on the comma: level becomes the string "3", and mode, which has no
        // '=', becomes an empty string.
        YFDataAgentInvoker.trackEvent("level_end", "level=3,mode");

        assertEquals(1, tracked().size());
        assertTrue(tracked().get(0).startsWith("trackEvents level_end "));
        JSONObject properties = properties(tracked().get(0));
        assertEquals("3", properties.get("level"));
        assertEquals("", properties.get("mode"));
    }

    @Test
    public void userPropertiesKeepTheirJsonTypesAndInvalidJsonSendsNothing() throws JSONException {
        YFDataAgentInvoker.trackUserAdd("{\"coins\":50}");
        YFDataAgentInvoker.trackUserSet("{\"vip\":true,\"name\":\"Ann\"}");
        YFDataAgentInvoker.trackUserSetOnce("{\"first_level\":1}");
        // Invalid JSON sends nothing, so four calls produce three lines.
        YFDataAgentInvoker.trackUserSet("not json");

        List<String> tracked = tracked();
        assertEquals(3, tracked.size());
        assertTrue(tracked.get(0).startsWith("trackUserAdd "));
        // coins stays the number 50 and vip the boolean true, not strings.
        assertEquals(50, properties(tracked.get(0)).get("coins"));
        assertEquals(Boolean.TRUE, properties(tracked.get(1)).get("vip"));
        assertTrue(tracked.get(2).startsWith("trackUserSetOnce "));
        assertEquals(1, properties(tracked.get(2)).get("first_level"));
    }
}
