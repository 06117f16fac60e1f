package com.b.a.a.metrics;

import com.b.a.a.SdkAgent;
import com.b.a.a.json.JsonObject;
import com.b.a.a.tracking.ViewRecord;
import com.b.a.a.tracking.ViewTracker;
import com.b.b.a.a.ac;
import com.b.b.a.a.j;
import com.b.b.a.a.t;
import com.b.b.a.a.z;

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
	public z toPayload() {
		z upm = new z();
		upm.a("type", new ac("uiPerfMetrics"));
		upm.a("timeFrom", new ac(windowStart));

		long windowEnd = TimeUnit.SECONDS.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
		upm.a("timeTo", new ac(windowEnd));

		long interval = Settings2.getInstance().getInterval();
		upm.a("interval", new ac(interval));

		upm.a("dev", SdkAgent.getInstance().getDeviceInfo());

		// Classify all ui view records into their respective groups for output.
		// These are the arrays in which the view records of each group are stored.
		t views = new t();
		t components = new t();
		t classifiedComponents = new t();
		t general = new t();

		new t();


		Map<String, Object> keys = new HashMap<String, Object>();  // name, and for components the parent, of each record
		for (ViewRecord viewRecord : tracker.getRecords()) {
			j generator = new j();
			t vr = new t();

			// The keys are cleared for each record so a component's parent never carries over into
			// the next record's keys.
			keys.clear();
			keys.put("name", viewRecord.getName()); //always note the name

			String type = viewRecord.getName();
			t group;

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
			vr.a(generator.a(keys, mapType));
			vr.a(viewRecord.toJson());
			group.a(vr);
		} // end for

		// All four arrays are always added, and they are empty when there are no records.
		upm.a("views", views);
		upm.a("components", components);
		upm.a("classifiedComponents", classifiedComponents);
		upm.a("general", general);

		return upm;
	}
}
