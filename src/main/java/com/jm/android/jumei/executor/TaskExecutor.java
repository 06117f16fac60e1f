/*
 * Process-wide singleton that runs background Runnables on a shared pool.
 */
package com.jm.android.jumei.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务线程管理
 */
public class TaskExecutor {

	private static TaskExecutor instance = null;
	protected ExecutorService executor = null;
	

	private TaskExecutor(){
		 // Fixed pool of three threads: at most three tasks run at once, and the rest wait in the
		 // queue.
		 executor = Executors.newFixedThreadPool(3); 
	}

	public static synchronized TaskExecutor getInstance(){
		if(instance == null){
			instance = new TaskExecutor();
		}
		return instance;
	}
	
	
	public void execute(Runnable task){
		executor.execute(task);
	}
	
}
