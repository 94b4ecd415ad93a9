// Stand-in for the Tuya cloud SDK (not served): the app's identity with the cloud.
package com.tuyasmart.stencil.app;

public class Wgine {
    public static String appId = "";
}
