// Stand-in for the Tuya cloud SDK (not served): which files a P2P download takes from a sweeper.
package com.tuya.smart.sweepe.p2p.manager;

public enum DownloadType {
    /** The still files: map and paths, not the ".stream" files. */
    P2PDownloadTypeStill(0);

    private final int type;

    DownloadType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
