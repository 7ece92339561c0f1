/*
 * Declares schedule handling for an inspection object: reading and changing its schedule rule,
 * deleting it, and starting inspections.
 */
package com.veldevel.ocp.inspection;

import com.veldevel.ocp.core.task.engine.model.TaskInstance;
import com.veldevel.ocp.inspection.enums.InspectionObjectType;
import com.veldevel.ocp.inspection.model.InspectionSchedule;
import com.veldevel.ocp.inspection.request.InspectionScheduleModifyRequest;

import java.util.List;

public interface InspectionScheduleService {

    InspectionSchedule getInspectionSchedule(InspectionObjectType objectType, Long objectId);

    void modifyScheduleRule(InspectionObjectType objectType, Long objectId,
            InspectionScheduleModifyRequest modifyRequest);

    /**
     * Takes several object IDs and returns the task engine's TaskInstance list, while
     * systematicInspect takes one object and returns only a Long.
     */
    List<TaskInstance> inspect(InspectionObjectType objectType, List<Long> objectIds, Long itemId);

    Long systematicInspect(InspectionObjectType objectType, Long objectId, Long itemId);

    void deleteObjectSchedule(InspectionObjectType objectType, Long objectId);
}
