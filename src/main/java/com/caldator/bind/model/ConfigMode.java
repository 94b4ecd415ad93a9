/*
 * Serializable list of four pairing modes: access point and three Bluetooth variants.
 */
package com.caldator.bind.model;

import java.io.Serializable;

public enum ConfigMode implements Serializable {
    AP,
    BLUE_MANUAL,
    BLUE_SEMI_AUTO,
    BLUE_FULLY_AUTO
}
