// Stand-in for the Tuya cloud SDK (not served): the user plugin, the signed-in user of the cloud.
package com.tuya.smart.interior.api;

import com.tuya.smart.home.sdk.api.ITuyaUser;

public interface ITuyaUserPlugin {
    ITuyaUser getUserInstance();
}
