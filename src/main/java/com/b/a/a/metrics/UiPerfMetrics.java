package com.b.a.a.metrics;

import com.b.a.a.SdkAgent;
import com.b.a.a.json.JsonObject;
import com.b.a.a.tracking.ViewRecord;
import com.b.a.a.tracking.ViewTracker;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Includes all Ui performance metrics that were tracked between the stated start and end.
 */
public class UiPerfMetrics extends JsonObject {

	private final ViewTracker tracker = new ViewTracker();

	private long windowStart;

	public UiPerfMetrics() {
		// Window bounds are whole seconds, truncated, so 12,999 ms becomes 12 s.
		windowStart = TimeUnit.SECONDS.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
	}

	public void track(ViewRecord vtd) {
		tracker.add(vtd);
	}

	/**
	 * This clears the records and restarts the window at now. Building a payload clears nothing,
	 * so records keep accumulating until this is called.
	 */
	public void reset() {
		tracker.clear();
		windowStart = TimeUnit.SECONDS.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
	}

	public boolean hasData() {
		return tracker.hasRecords();
	}

	public ViewTracker getTracker() {
		return tracker;
	}

	@Override
	public com.google.gson.JsonObject toPayload() {
		com.google.gson.JsonObject upm = new com.google.gson.JsonObject();
		upm.add("type", new JsonPrimitive("uiPerfMetrics"));
		upm.add("timeFrom", new JsonPrimitive(windowStart));

		long windowEnd = TimeUnit.SECONDS.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
		upm.add("timeTo", new JsonPrimitive(windowEnd));

		long interval = Settings2.getInstance().getInterval();
		upm.add("interval", new JsonPrimitive(interval));

		upm.add("dev", SdkAgent.getInstance().getDeviceInfo().getInfo());

		// Classify all ui view records into their respective groups for output.
		// These are the arrays in which the view records of each group are stored.
		JsonArray views = new JsonArray();
		JsonArray components = new JsonArray();
		JsonArray classifiedComponents = new JsonArray();
		JsonArray general = new JsonArray();

		new JsonArray();


		Map<String, Object> keys = new HashMap<String, Object>();  // name, and for components the parent, of each record
		for (ViewRecord viewRecord : tracker.getRecords()) {
			Gson generator = new Gson();
			JsonArray vr = new JsonArray();

			// The keys are cleared for each record so a component's parent never carries over into
			// the next record's keys.
			keys.clear();
			keys.put("name", viewRecord.getName()); //always note the name

			String type = viewRecord.getName();
			JsonArray group;

			// Component status is checked before any name prefix, so a component always lands in
			// components whatever its name.
			if (viewRecord.isComponent()) {  // component
				group = components;
				keys.put("parent", viewRecord.getParent());
			}else{
				if(type.startsWith("MobileView/Activity/") ||
						type.startsWith("MobileView/Background/")) {  // Activity, Background
					group = views;
				} else if (type.startsWith("MobileViewSummary/NULL/")) {
					group = classifiedComponents;
				} else {
					group = general;
				}
			}

			// each record becomes an array of its keys and its own data
			vr.add(generator.toJsonTree(keys, mapType));
			vr.add(viewRecord.toJson());
			group.add(vr);
		} // end for

		// All four arrays are always added, and they are empty when there are no records.
		upm.add("views", views);
		upm.add("components", components);
		upm.add("classifiedComponents", classifiedComponents);
		upm.add("general", general);

		return upm;
	}
}
