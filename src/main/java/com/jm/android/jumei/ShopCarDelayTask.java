/*
 * Thread that sleeps one second and then clears ShopCarActivity.busy, even when the sleep is
 * interrupted.
 */
package com.jm.android.jumei;

/**
 * 延时任务
 */
class ShopCarDelayTask extends Thread{
    
    final ShopCarActivity shopCarActivity;
    
    ShopCarDelayTask(ShopCarActivity activity){
        shopCarActivity = activity;
    }
    
    @Override
    public void run(){
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
        }
        shopCarActivity.busy = false;
    }
}
