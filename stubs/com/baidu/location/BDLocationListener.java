// Stand-in for the Baidu location SDK (com.baidu.location, not served): what the app implements
// to get location fixes.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);

    void onReceivePoi(BDLocation location);
}
