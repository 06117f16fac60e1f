/*
 * Turns a snapshot of memory and CPU values, set beforehand through the setters, into a Gson
 * object for the metrics payload. When PerfCounters reports timing, it also adds the elapsed
 * duration and request count, then zeroes the shared counter.
 */
package com.b.a.a.metrics;

import com.b.a.a.logging.Logger;
import com.b.a.a.logging.LoggerFactory;
import com.b.a.a.json.JsonObject;
import com.b.a.a.perf.PerfCounters;
import com.google.gson.JsonPrimitive;

public class ResourceMetrics extends JsonObject {

	private static Logger logger = LoggerFactory.getLogger();

	private float memory;
	private int cpuSys;
	private int cpuUser;
	private int cpu;
    private long requests;

	@Override
	public com.google.gson.JsonObject toPayload(){
		com.google.gson.JsonObject metrics = new com.google.gson.JsonObject();
		metrics.add("mem",new JsonPrimitive(memory));
		metrics.add("cpu_sys",new JsonPrimitive(cpuSys));
		metrics.add("cpu_user",new JsonPrimitive(cpuUser));
		metrics.add("cpu",new JsonPrimitive(cpu));

        if (PerfCounters.timingAvailable) {
            // nanoseconds to seconds
            double duration = (double) (PerfCounters.endNanos - PerfCounters.startNanos) / 1000000000.0;
            // For example, an end minus start of 2,500,000,000 ns gives "sd" 2.5.
            metrics.add("sd", new JsonPrimitive(duration));
            requests = PerfCounters.requestCount;
            metrics.add("req", new JsonPrimitive(requests));
            // Resetting makes each call a side effect: a second call with no new requests reports
            // 0.
            PerfCounters.requestCount = 0;
        }

		return metrics;
	}

	public void setMemory(float memory) {
		this.memory = memory;
	}

	public void setCpuSys(int cpuSys) {
		this.cpuSys = cpuSys;
	}

	public void setCpuUser(int cpuUser) {
		this.cpuUser = cpuUser;
	}

	public void setCpu(int cpu) {
		this.cpu = cpu;
	}
}
