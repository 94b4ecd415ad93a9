// Stand-in for the Tuya cloud SDK (not served): a service of the micro-service registry.
package com.tuya.smart.api.service;

public abstract class MicroService {
}
