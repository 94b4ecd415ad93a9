// Stand-in for the Tuya cloud SDK (not served): the service that switches the current relation (home).
package com.tuya.smart.commonbiz.relation.api;

import com.tuya.smart.api.service.MicroService;

public abstract class AbsRelationService extends MicroService {
    public abstract void shiftCurrentRelation(long relationId, String extras);
}
