/*
 * On/off state stored for item configs and for schedules.
 */
package com.veldevel.ocp.inspection.enums;

public enum InspectionState {
    ENABLED, DISABLED
}
