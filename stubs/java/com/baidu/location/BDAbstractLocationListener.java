// Stand-in for the Baidu Location SDK (BDAbstractLocationListener), which no registry serves: there is no location fix.
package com.baidu.location;

/** Stand-in for the Baidu Location SDK's location listener. */
public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
