/*
 * Schedule status derived per object; EXPIRED means past its deadline.
 */
package com.veldevel.ocp.inspection.enums;

public enum InspectionScheduleState {
    ENABLED, DISABLED, EXPIRED
}
