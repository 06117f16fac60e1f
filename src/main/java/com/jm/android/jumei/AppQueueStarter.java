package com.jm.android.jumei;

import android.content.Intent;

/**
 * Runnable that opens AppQueueActivity from the application object.
 */
class AppQueueStarter implements Runnable {
    final JuMeiProject project;

    AppQueueStarter(JuMeiProject application) {
        this.project = application;
    }

    @Override
    public void run() {
        project.startActivity(new Intent(project, AppQueueActivity.class));
    }
}
