/*
 * Declares report reads and upkeep: paged report overviews, a single report by ID, the latest
 * items and aggregate results for an object's item, and deletion either by age in days or by
 * report ID.
 */
package com.veldevel.ocp.inspection;

import com.veldevel.ocp.inspection.enums.InspectionObjectType;
import com.veldevel.ocp.inspection.enums.InspectionTaskState;
import com.veldevel.ocp.inspection.model.InspectionReport;
import com.veldevel.ocp.inspection.model.InspectionReportAggrInfo;
import com.veldevel.ocp.inspection.model.InspectionReportItem;
import com.veldevel.ocp.inspection.model.InspectionReportOverview;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface InspectionReportService {

    /**
     * Object types arrive as a list, so one page can span several types, whereas the aggregate
     * lookups take a single type.
     */
    Page<InspectionReportOverview> listInspectionReportOverview(
            List<InspectionObjectType> objectType, List<Long> objectIds, List<InspectionTaskState> status, String keyword,
            Pageable pageable);

    InspectionReport getInspectionReportById(Long reportId);

    List<InspectionReportItem> getLatestReportItemByItemId(Long id);

    void cleanupInspectionReportBeforeDays(Integer days);

    void cleanupInspectionReportById(Long id);

    List<InspectionReportAggrInfo> getLatestReportItemInfo(InspectionObjectType objectType, Long objectId, Long itemId);

    List<InspectionReportAggrInfo> getInspectionItemResult(Long reportId, InspectionObjectType objectType,
            Long objectId, Long itemId);
}
