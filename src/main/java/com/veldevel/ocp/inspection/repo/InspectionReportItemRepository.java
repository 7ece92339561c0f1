/*
 * Spring Data queries over report result rows, each tied to one report id and one item id.
 */
package com.veldevel.ocp.inspection.repo;

import com.veldevel.ocp.inspection.entity.InspectionReportItemEntity;
import com.veldevel.ocp.inspection.enums.InspectionObjectType;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface InspectionReportItemRepository extends JpaRepository<InspectionReportItemEntity, Long> {

    /**
     * Ordered by row id, so rows come back in insertion order with duplicate keys kept, as cpu,
     * mem, cpu in the test.
     */
    List<InspectionReportItemEntity> findAllByReportIdOrderById(Long reportId);

    List<InspectionReportItemEntity> findAllByReportIdAndItemIdOrderById(Long reportId, Long itemId);

    /**
     * Newest row for an item is the one in the highest report id, not the latest start time.
     */
    Optional<InspectionReportItemEntity> findFirstByItemIdOrderByReportIdDesc(Long itemId);

    /**
     * Joins rows to their reports to find the highest report id for this object that holds the
     * item; max over no rows gives null.
     */
    @Query("select max(i.reportId) from InspectionReportItem i, InspectionReport r where i.reportId = r.id"
            + " and r.objectType = :objectType and r.objectId = :objectId and i.itemId = :itemId")
    Long findLatestReportId(InspectionObjectType objectType, Long objectId, Long itemId);

    /**
     * Removes every row whose report id is in the collection.
     */
    void deleteAllByReportIdIn(Collection<Long> reportIds);
}
