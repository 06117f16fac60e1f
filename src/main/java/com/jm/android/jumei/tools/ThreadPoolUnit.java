/*
 * Runs the worker loop for ImageTaskExecutor. While running, the loop sleeps 50 ms, asks the pool
 * for a task using its preferLast setting and executes any task it gets. Errors are caught per
 * task, so one failing task does not end the worker, and an OutOfMemoryError is printed and
 * followed by a GC request. ImageTaskExecutor.clear ends the loop by setting running to false.
 */
package com.jm.android.jumei.tools;

import com.jm.android.net.LogManager;

class ThreadPoolUnit implements Runnable {
    /**
     * Passed to pollTask: true checks the priority queue first, false checks the normal queue
     * first.
     */
    public boolean preferLast;
    private ImageTask currentTask;
    final ImageTaskExecutor pool;

    ThreadPoolUnit(ImageTaskExecutor pool) {
        this.pool = pool;
        index = -1;
        running = false;
        preferLast = true;
        currentTask = null;
    }

    public int index;

    public boolean running;

    @Override
    public void run() {
        try {
            running = true;
            while (running) {
                // The sleep paces polling, so an idle worker wakes about 20 times a second and a
                // new task may wait up to 50 ms; an interrupt throws InterruptedException, which
                // reaches the outer catch and ends the loop.
                Thread.sleep(50);
                currentTask = pool.pollTask(preferLast);

                if (currentTask != null) {
                    try {
                        currentTask.execute();
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        System.gc();
                    } catch (Exception e) {
                        LogManager.getInstance().logError("Error (task.execute)--> ThreadPool$ThreadUnit.run(): e = ",
                                e.toString());
                    }
                }
            }
        } catch (Exception e) {
            // Marks its own entry in the pool's list, looked up by index, as stopped before the
            // thread ends.
            ThreadPoolUnit threadUnit = pool.threadUnits.get(index);
            threadUnit.running = false;
            LogManager.getInstance().logError("Error --> ThreadPool$ThreadUnit.run(): e = ", e.toString());
        }
    }
}
