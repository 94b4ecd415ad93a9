// Stand-in for the Tuya cloud SDK (not served): the family service that knows the current home.
package com.tuya.smart.commonbiz.api.family;

public abstract class AbsFamilyService {
    public abstract long getCurrentHomeId();
}
