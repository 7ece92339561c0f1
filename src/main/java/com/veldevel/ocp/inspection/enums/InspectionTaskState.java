/*
 * Report status; a report is created RUNNING when its task is submitted.
 */
package com.veldevel.ocp.inspection.enums;

public enum InspectionTaskState {
    RUNNING, SUCCESSFUL, FAILED
}
