// Stand-in for the Tuya cloud SDK (not served): one way of handling an intent of the Alexa link screens.
package com.tuya.social.amazon.triple;

public interface IFlow {
    boolean conditionMatch();

    void access();
}
