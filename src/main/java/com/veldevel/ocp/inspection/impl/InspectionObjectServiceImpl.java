/*
 * Builds the per-object inspection overview. For each object the inventory lists for a type, it
 * derives a schedule state from getInspectionSchedule and attaches the report with the highest id.
 * It then filters in memory and pages with the item service's helper.
 */
package com.veldevel.ocp.inspection.impl;

import com.veldevel.ocp.core.inventory.ObjectInventory;
import com.veldevel.ocp.inspection.InspectionObjectService;
import com.veldevel.ocp.inspection.InspectionScheduleService;
import com.veldevel.ocp.inspection.enums.InspectionObjectType;
import com.veldevel.ocp.inspection.enums.InspectionScheduleState;
import com.veldevel.ocp.inspection.enums.InspectionState;
import com.veldevel.ocp.inspection.model.InspectionObjectOverview;
import com.veldevel.ocp.inspection.model.InspectionReportOverview;
import com.veldevel.ocp.inspection.model.InspectionSchedule;
import com.veldevel.ocp.inspection.repo.InspectionReportRepository;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.List;

import lombok.RequiredArgsConstructor;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class InspectionObjectServiceImpl implements InspectionObjectService {

    private final ObjectInventory objectInventory;

    private final InspectionScheduleService scheduleService;

    private final InspectionReportRepository reportRepository;

    @Override
    public Page<InspectionObjectOverview> listInspectionObjectOverview(InspectionObjectType objectType,
            List<Long> objectIds, List<InspectionScheduleState> scheduleStates, String keyword, String reportState,
            Pageable pageable) {
        List<InspectionObjectOverview> objects = new ArrayList<>();
        // Returning from the lambda skips the current object only.
        objectInventory.list(objectType).forEach((objectId, name) -> {
            if (!ObjectUtils.isEmpty(objectIds) && !objectIds.contains(objectId)
                    || StringUtils.isNotBlank(keyword) && !name.contains(keyword)) {
                return;
            }
            InspectionSchedule schedule = scheduleService.getInspectionSchedule(objectType, objectId);
            // No schedule, or a DISABLED one, gives DISABLED. Otherwise a deadline before now
            // gives EXPIRED, and no deadline or a later one gives ENABLED. Example: an enabled
            // schedule whose deadline was yesterday gives EXPIRED.
            InspectionScheduleState scheduleState = schedule == null || schedule.state == InspectionState.DISABLED
                    ? InspectionScheduleState.DISABLED
                    : schedule.deadline != null && schedule.deadline.isBefore(OffsetDateTime.now())
                    ? InspectionScheduleState.EXPIRED : InspectionScheduleState.ENABLED;
            // Runs once per object that passed the id and keyword filters, before the state
            // filters are applied.
            InspectionReportOverview latestReport = reportRepository
                    .findFirstByObjectTypeAndObjectIdOrderByIdDesc(objectType, objectId)
                    .map(InspectionReportServiceImpl::toOverview).orElse(null);
            if (ObjectUtils.isEmpty(scheduleStates) || scheduleStates.contains(scheduleState)) {
                // The status is compared as its text, so reportState must be exactly e.g. FAILED.
                // Objects with no report pass only when reportState is blank.
                if (StringUtils.isBlank(reportState)
                        || latestReport != null && reportState.equals(String.valueOf(latestReport.status))) {
                    objects.add(new InspectionObjectOverview(objectType, objectId, name, scheduleState, latestReport));
                }
            }
        });
        return InspectionItemServiceImpl.page(objects, pageable);
    }
}
