/*
 * Base for named units of image work handed to ImageTaskExecutor; subclasses do the work in
 * execute and report through the protected result handler, and two tasks count as equal when their
 * names match.
 */
package com.jm.android.jumei.tools;

import com.jm.android.core.image.JsonResultHandler;

public abstract class ImageTask {
    public String name = "";

    protected JsonResultHandler listener = null;

    public ImageTask(String name, JsonResultHandler resultHandler) {
        this.name = name;
        this.listener = resultHandler;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object obj) {
        ImageTask task = (ImageTask) obj;
        return this.name.equals(task.getName());
    }

    public abstract void execute();
}
