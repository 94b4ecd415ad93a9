// Stand-in for the Tuya cloud SDK (not served): marks a kit of the optimus SDK with the interface it serves.
package com.tuya.smart.optimus.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface TuyaOptimusService {
    Class<?> value();
}
