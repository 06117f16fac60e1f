/*
 * Background wait that polls every 100 ms until both JuMeiProject.skipGuide and skipPlayAnim are
 * true, then posts InitCompleteRunnable to uiHandler.
 */
package com.jm.android.jumei;

class InitWaitRunnable implements Runnable {
    final JuMeiProject project;
    final int index;

    InitWaitRunnable(JuMeiProject project, int index) {
        this.project = project;
        this.index = index;
    }

    @Override
    public void run() {
        while (!JuMeiProject.skipGuide || !JuMeiProject.skipPlayAnim) {
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                break;
            }
        }
        project.uiHandler.post(new InitCompleteRunnable(this));
    }
}
