/*
 * Inspection schedule of one object: whether it is on, an optional deadline and the cron rules to
 * run.
 */
package com.veldevel.ocp.inspection.model;

import com.veldevel.ocp.inspection.enums.InspectionObjectType;
import com.veldevel.ocp.inspection.enums.InspectionState;

import java.time.OffsetDateTime;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class InspectionSchedule {
    public InspectionObjectType objectType;
    public Long objectId;
    public InspectionState state;
    public OffsetDateTime deadline;
    /**
     * A modify request replaces these, so in the test a read returns exactly the last request's
     * rules.
     */
    public List<InspectionScheduleRule> rules;
}
