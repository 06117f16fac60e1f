/*
 * Runs ImageTasks on four worker threads that start when the class loads. Tasks go into a normal
 * queue or a priority queue, and each ThreadPoolUnit calls pollTask about every 50 ms.
 * Even-numbered workers check the priority queue first and odd-numbered ones the normal queue
 * first, so both queues keep draining. Adding and polling are synchronized on the single instance.
 */
package com.jm.android.jumei.tools;

import java.util.LinkedList;

import com.jm.android.net.LogManager;

public class ImageTaskExecutor {

    /**
     * Created eagerly, so the four threads start as soon as the class is first used.
     */
    private static ImageTaskExecutor instance = new ImageTaskExecutor(4);

    private LinkedList<ImageTask> normalQueue = new LinkedList<ImageTask>();

    private LinkedList<ImageTask> priorityQueue = new LinkedList<ImageTask>();

    LinkedList<ThreadPoolUnit> threadUnits = new LinkedList<ThreadPoolUnit>();

    private ImageTaskExecutor(int threadCount) {
        for (int i = 0; i < threadCount; ++i) {
            ThreadPoolUnit unit = new ThreadPoolUnit(this);
            unit.index = i;
            // Example: units 0 and 2 prefer priority tasks, and units 1 and 3 prefer normal tasks.
            if (i % 2 == 0) {
                unit.preferLast = true;
            } else {
                unit.preferLast = false;
            }
            threadUnits.add(unit);
            Thread thread = new Thread(unit);
            thread.start();
        }
    }

    public static synchronized ImageTaskExecutor getInstance() {
        return instance;
    }

    /**
     * LinkedList.offer always appends and returns true; no equality check runs here, so
     * equal-named tasks can be queued twice.
     */
    public synchronized boolean addTask(ImageTask task, boolean priority) {
        if (priority) {
            return priorityQueue.offer(task);
        } else {
            return normalQueue.offer(task);
        }
    }

    final synchronized ImageTask pollTask(boolean preferLast) {
        try {
            if (preferLast) {
                if (priorityQueue != null && priorityQueue.size() > 0) {
                    // Priority tasks leave from the back, newest first, while normal tasks leave
                    // from the front, oldest first.
                    return priorityQueue.removeLast();
                } else if (normalQueue != null && normalQueue.size() > 0) {
                    return normalQueue.removeFirst();
                }
            } else {
                if (normalQueue != null && normalQueue.size() > 0) {
                    return normalQueue.removeFirst();
                } else if (priorityQueue != null && priorityQueue.size() > 0) {
                    return priorityQueue.removeLast();
                }
            }
        } catch (Exception e) {
            LogManager.getInstance().logError("ImageTaskExecutor", "getAndRemoveOneTask:" + e.toString());
        }
        // Returns null when both queues are empty or removal threw; the worker treats null as
        // nothing to run.
        return null;
    }

    /**
     * Stops every worker by clearing its flag, so each worker ends after its current task, and
     * then empties only the normal queue. No new workers are started afterwards, so tasks added
     * later are not picked up.
     */
    public void clear() {
        if (threadUnits != null && threadUnits.size() > 0) {
            for (int i = 0; i < threadUnits.size(); i++) {
                threadUnits.get(i).running = false;
            }
            threadUnits.clear();
        }

        if (normalQueue != null) {
            normalQueue.clear();
        }
    }
}
