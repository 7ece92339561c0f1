/*
 * One row of the object overview: the object, its derived schedule state and its newest report.
 */
package com.veldevel.ocp.inspection.model;

import com.veldevel.ocp.inspection.enums.InspectionObjectType;
import com.veldevel.ocp.inspection.enums.InspectionScheduleState;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class InspectionObjectOverview {
    public InspectionObjectType objectType;
    public Long objectId;
    public String objectName;
    public InspectionScheduleState scheduleState;
    /**
     * Null when the object has no report.
     */
    public InspectionReportOverview latestReport;
}
