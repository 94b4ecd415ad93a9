// Stand-in for the Tuya cloud SDK (not served): outcome of a sweeper's file download.
package com.tuya.smart.optimus.sweeper.api.enums;

public enum SweeperFileDownloadEnum {
    SUCCESS, FAILURE
}
