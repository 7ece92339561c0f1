/*
 * Tag groups, SYSTEM or CUSTOM, which the tag list filters on.
 */
package com.veldevel.ocp.inspection.enums;

public enum InspectionConfigType {
    SYSTEM, CUSTOM
}
