/*
 * Kind of object that an inspection item or script targets.
 */
package com.veldevel.ocp.inspection.enums;

public enum InspectionTargetType {
    CLUSTER, TENANT, HOST
}
