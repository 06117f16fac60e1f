package com.b.a.a.metrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.b.a.a.SdkAgent;
import com.b.a.a.tracking.ViewRecord;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UiPerfMetricsTest {

    @Test
    public void recordsAreGroupedByKindAndResetEmptiesThem() {
        SdkAgent.start(RuntimeEnvironment.getApplication());
        UiPerfMetrics metrics = new UiPerfMetrics();
        metrics.track(new ViewRecord("MobileView/Activity/Home", null, 0.5));
        // A component goes to components whatever its name.
        metrics.track(new ViewRecord("MobileView/Activity/Banner", "MobileView/Activity/Home", 0.1));
        metrics.track(new ViewRecord("MobileViewSummary/NULL/List", null, 0.2));
        metrics.track(new ViewRecord("Custom/Draw", null, 0.3));

        JsonObject json = metrics.toJson().getAsJsonObject();

        assertEquals("uiPerfMetrics", json.get("type").getAsString());
        assertEquals(60, json.get("interval").getAsLong());
        JsonArray component = json.getAsJsonArray("components").get(0).getAsJsonArray();
        assertEquals("MobileView/Activity/Home", component.get(0).getAsJsonObject().get("parent").getAsString());
        assertEquals(0.1, component.get(1).getAsJsonObject().get("duration").getAsDouble(), 1e-9);
        assertEquals(1, json.getAsJsonArray("views").size());
        JsonObject classified = json.getAsJsonArray("classifiedComponents").get(0).getAsJsonArray()
                .get(0).getAsJsonObject();
        assertEquals("MobileViewSummary/NULL/List", classified.get("name").getAsString());
        // The component before it leaves no parent behind.
        assertFalse(classified.has("parent"));
        assertEquals(1, json.getAsJsonArray("general").size());

        metrics.reset();
        assertFalse(metrics.hasData());
        assertEquals(0, metrics.toJson().getAsJsonObject().getAsJsonArray("views").size());
    }
}
