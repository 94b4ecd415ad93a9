/*
 * Single initialisation hook that the init managers call with the running application.
 */
package com.ps.app.main.lib.libconfig;

import com.ps.app.main.lib.BaseApplication;

public interface AutoInitInterface {

    void startInit(BaseApplication BaseApplication);
}
