/*
 * Declares a paged listing of inspection object overviews for one object type, narrowed by object
 * IDs, schedule states, a keyword and a report state.
 */
package com.veldevel.ocp.inspection;

import com.veldevel.ocp.inspection.enums.InspectionObjectType;
import com.veldevel.ocp.inspection.enums.InspectionScheduleState;
import com.veldevel.ocp.inspection.model.InspectionObjectOverview;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface InspectionObjectService {

    /**
     * The report state is a plain String, unlike the enum-typed schedule states.
     */
    Page<InspectionObjectOverview> listInspectionObjectOverview(InspectionObjectType objectType, List<Long> objectIds,
            List<InspectionScheduleState> scheduleStates, String keyword, String reportState, Pageable pageable);
}
