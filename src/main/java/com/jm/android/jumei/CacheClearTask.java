/*
 * Deletes a cache folder when run and reports back to SetActivity's handler. It posts 100 when
 * deleteFolder returns and 101 when it throws, and the handler turns these into a success or a
 * failure toast.
 */
package com.jm.android.jumei;

class CacheClearTask implements Runnable {
    final SetActivity activity;
    private final String path;

    CacheClearTask(SetActivity activity, String path)
    {
        super();
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run()
    {
        try
        {
            activity.deleteFolder(path);
            activity.handler.sendEmptyMessage(100);
        }
        catch(Exception ex)
        {
            System.out.println("\u5220\u9664\u6587\u4EF6\u5939\u64CD\u4F5C\u51FA\u9519");
            ex.printStackTrace();
            activity.handler.sendEmptyMessage(101);
        }
    }
}
