/*
 * Reads and deletes inspection reports and their per-item result rows. Listing builds a JPA
 * Specification so the repository filters and pages in the database. aggregate groups one report's
 * rows for one item by key and takes the highest level per group. Deletion removes result rows
 * before the reports themselves.
 */
package com.veldevel.ocp.inspection.impl;

import com.veldevel.ocp.inspection.InspectionReportService;
import com.veldevel.ocp.inspection.entity.InspectionReportEntity;
import com.veldevel.ocp.inspection.entity.InspectionReportItemEntity;
import com.veldevel.ocp.inspection.enums.InspectionObjectType;
import com.veldevel.ocp.inspection.enums.InspectionTaskState;
import com.veldevel.ocp.inspection.model.InspectionReport;
import com.veldevel.ocp.inspection.model.InspectionReportAggrInfo;
import com.veldevel.ocp.inspection.model.InspectionReportItem;
import com.veldevel.ocp.inspection.model.InspectionReportOverview;
import com.veldevel.ocp.inspection.repo.InspectionReportItemRepository;
import com.veldevel.ocp.inspection.repo.InspectionReportRepository;

import java.time.OffsetDateTime;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@RequiredArgsConstructor
public class InspectionReportServiceImpl implements InspectionReportService {

    private final InspectionReportRepository reportRepository;

    private final InspectionReportItemRepository reportItemRepository;

    @Override
    public Page<InspectionReportOverview> listInspectionReportOverview(List<InspectionObjectType> objectType,
            List<Long> objectIds, List<InspectionTaskState> status, String keyword, Pageable pageable) {
        // allOf ignores null parts, so an empty filter list or a blank keyword adds no condition.
        // The keyword goes between % wildcards as given, so any % or _ inside it also act as
        // wildcards.
        Specification<InspectionReportEntity> specification = Specification.allOf(in("objectType", objectType),
                in("objectId", objectIds), in("status", status), StringUtils.isBlank(keyword) ? null
                        : (root, query, cb) -> cb.like(root.get("objectName"), "%" + keyword + "%"));
        return reportRepository.findAll(specification, pageable).map(InspectionReportServiceImpl::toOverview);
    }

    @Override
    public InspectionReport getInspectionReportById(Long reportId) {
        // An unknown report id throws before any result rows are read.
        return new InspectionReport(toOverview(findReport(reportId)),
                toItems(reportItemRepository.findAllByReportIdOrderById(reportId)));
    }

    @Override
    public List<InspectionReportItem> getLatestReportItemByItemId(Long id) {
        // Picks the highest report id that has a row for this item, then returns that report's
        // rows for the item. Returns an empty list if no report has one.
        return reportItemRepository.findFirstByItemIdOrderByReportIdDesc(id)
                .map(row -> toItems(reportItemRepository.findAllByReportIdAndItemIdOrderById(row.reportId, id)))
                .orElse(List.of());
    }

    @Override
    @Transactional
    public void cleanupInspectionReportBeforeDays(Integer days) {
        // A null day count deletes nothing; 0 deletes every report started before now.
        if (days != null) {
            delete(reportRepository.findAllByStartTimeBefore(OffsetDateTime.now().minusDays(days)));
        }
    }

    @Override
    @Transactional
    public void cleanupInspectionReportById(Long id) {
        reportRepository.findById(id).ifPresent(report -> delete(List.of(report)));
    }

    @Override
    public List<InspectionReportAggrInfo> getLatestReportItemInfo(InspectionObjectType objectType, Long objectId,
            Long itemId) {
        // A null report id gives an empty list.
        Long reportId = reportItemRepository.findLatestReportId(objectType, objectId, itemId);
        return reportId == null ? List.of() : aggregate(reportId, itemId);
    }

    @Override
    public List<InspectionReportAggrInfo> getInspectionItemResult(Long reportId, InspectionObjectType objectType,
            Long objectId, Long itemId) {
        InspectionReportEntity report = findReport(reportId);
        // Throws if the report belongs to a different object type or id.
        if (report.objectType != objectType || !Objects.equals(report.objectId, objectId)) {
            throw new IllegalArgumentException("inspection report " + reportId + " is of another object");
        }
        return aggregate(reportId, itemId);
    }

    static InspectionReportOverview toOverview(InspectionReportEntity report) {
        return new InspectionReportOverview(report.id, report.objectType, report.objectId, report.objectName,
                report.status, report.taskInstanceId, report.startTime);
    }

    /**
     * Returns null for a null or empty list, so allOf drops the condition instead of building an
     * empty IN.
     */
    private static Specification<InspectionReportEntity> in(String attribute, List<?> values) {
        return ObjectUtils.isEmpty(values) ? null : (root, query, cb) -> root.get(attribute).in(values);
    }

    private InspectionReportEntity findReport(Long reportId) {
        return reportRepository.findById(reportId)
                .orElseThrow(() -> new IllegalArgumentException("inspection report not found: " + reportId));
    }

    /**
     * Result rows are deleted first, by the ids of the given reports.
     */
    private void delete(List<InspectionReportEntity> reports) {
        reportItemRepository.deleteAllByReportIdIn(reports.stream().map(report -> report.id).toList());
        reportRepository.deleteAll(reports);
    }

    /**
     * Groups keep the order in which each key first appears in the id-ordered rows. Each group's
     * level is the highest non-null level in natural order, or null if all are null. Example with
     * risk levels: LOW, null and MEDIUM give MEDIUM.
     */
    private List<InspectionReportAggrInfo> aggregate(Long reportId, Long itemId) {
        Map<String, List<InspectionReportItem>> byKey = toItems(
                reportItemRepository.findAllByReportIdAndItemIdOrderById(reportId, itemId)).stream()
                .collect(Collectors.groupingBy(InspectionReportItem::getKey, LinkedHashMap::new, Collectors.toList()));
        return byKey.entrySet().stream().map(e -> new InspectionReportAggrInfo(e.getKey(), e.getValue().stream()
                .map(InspectionReportItem::getLevel).filter(Objects::nonNull).max(Comparator.naturalOrder())
                .orElse(null), e.getValue())).toList();
    }

    private static List<InspectionReportItem> toItems(List<InspectionReportItemEntity> rows) {
        return rows.stream().map(row -> new InspectionReportItem(row.itemId, row.key, row.target, row.value,
                row.rawValue, row.level)).toList();
    }
}
