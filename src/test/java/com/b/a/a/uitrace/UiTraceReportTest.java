/*
 * Builds a UI trace report from three activity traces, removes one, parses the JSON text the
 * report produces, and checks its type tag, the device's OS and the order of the traces that are
 * left.
 */
package com.b.a.a.uitrace;

import static org.junit.Assert.assertEquals;

import com.b.a.a.SdkAgent;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UiTraceReportTest {

    @Test
    public void reportListsItsTracesInOrderWithTheDevice() {
        SdkAgent.start(RuntimeEnvironment.getApplication());
        UiTraceReport report = new UiTraceReport();
        ActivityTrace home = new ActivityTrace("MobileView/Activity/Home", 1000L);
        ActivityTrace cart = new ActivityTrace("MobileView/Activity/Cart", 2000L);
        ActivityTrace cartAgain = new ActivityTrace("MobileView/Activity/Cart", 3000L);
        report.addTrace(home);
        report.addTrace(cart);
        report.addTrace(cartAgain);
        // Two traces share the Cart name, so removal must go by instance: only the 2000 ms trace
        // is dropped, and the 3000 ms trace stays second.
        report.removeTrace(cart);

        JsonObject json = JsonParser.parseString(report.toJsonString()).getAsJsonObject();

        assertEquals("uiTraceData", json.get("type").getAsString());
        assertEquals("Android", json.getAsJsonObject("dev").get("os").getAsString());
        JsonArray traces = json.getAsJsonArray("uiTraces");
        assertEquals(2, traces.size());
        assertEquals("MobileView/Activity/Home", traces.get(0).getAsJsonObject().get("name").getAsString());
        // A start time of 3000 here, and not 2000, shows that the later Cart trace survived the
        // removal.
        assertEquals(3000L, traces.get(1).getAsJsonObject().get("startTime").getAsLong());
    }
}
