/*
 * Lists one AP and three Bluetooth binding modes, carried inside config models.
 */
package com.ps.app.main.lib.bind;

import java.io.Serializable;

public enum ConfigMode implements Serializable {
    //连接AP配网
    AP,
    // 非智能配网(选择应答)
    BLUE_MANUAL,

    // 智能配网（普通智能模式）
    BLUE_SEMI_AUTO,

    /**
     * The only mode for which BindConfig.openBluMode requires a non-empty ssid and pwd.
     */
    BLUE_FULLY_AUTO

}
