/*
 * Summary of one report: the inspected object by type, id and name, its task state, the task
 * instance behind it and its start time.
 */
package com.veldevel.ocp.inspection.model;

import com.veldevel.ocp.inspection.enums.InspectionObjectType;
import com.veldevel.ocp.inspection.enums.InspectionTaskState;

import java.time.OffsetDateTime;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class InspectionReportOverview {
    /**
     * Report listings return pages of these, which the test reduces to this id.
     */
    public Long id;
    public InspectionObjectType objectType;
    public Long objectId;
    public String objectName;
    public InspectionTaskState status;
    public Long taskInstanceId;
    public OffsetDateTime startTime;
}
