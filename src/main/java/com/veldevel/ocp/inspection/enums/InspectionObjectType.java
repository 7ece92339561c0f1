/*
 * Kind of inspected object, used to key schedules, reports, configs and inventory.
 */
package com.veldevel.ocp.inspection.enums;

public enum InspectionObjectType {
    CLUSTER, TENANT, HOST
}
