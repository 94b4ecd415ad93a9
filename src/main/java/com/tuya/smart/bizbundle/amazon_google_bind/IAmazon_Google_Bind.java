/*
 * Empty marker interface for the amazon_google_bind bizbundle, with no methods.
 */
package com.tuya.smart.bizbundle.amazon_google_bind;

public interface IAmazon_Google_Bind {
}
