/*
 * Provides the base for a micro-service that reports the current home id, and hands home switching
 * to whichever relation service is registered with MicroContext.
 */
package com.tuya.smart.commonbiz.bizbundle.family.api;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.service.MicroService;
import com.tuya.smart.commonbiz.relation.api.AbsRelationService;

public abstract class AbsBizBundleFamilyService extends MicroService {
    abstract public long getCurrentHomeId();

    public void shiftCurrentFamily(long homeId, String extras) {
        AbsRelationService service = (AbsRelationService) MicroContext.findServiceByInterface(AbsRelationService.class.getName());
        // When no relation service is registered, the switch request is silently dropped.
        if (null != service) {
            service.shiftCurrentRelation(homeId, extras);
        }
    }
}
