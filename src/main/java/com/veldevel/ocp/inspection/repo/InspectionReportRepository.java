/*
 * Report storage with name-derived queries; JpaSpecificationExecutor also lets callers build
 * filtered, paged queries at runtime.
 */
package com.veldevel.ocp.inspection.repo;

import com.veldevel.ocp.inspection.entity.InspectionReportEntity;
import com.veldevel.ocp.inspection.enums.InspectionObjectType;

import java.time.OffsetDateTime;
import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface InspectionReportRepository extends JpaRepository<InspectionReportEntity, Long>,
        JpaSpecificationExecutor<InspectionReportEntity> {

    /**
     * Strictly before the given time, so a report started exactly at it is kept.
     */
    List<InspectionReportEntity> findAllByStartTimeBefore(OffsetDateTime time);

    /**
     * Latest report of an object by highest id; empty when the object has none.
     */
    Optional<InspectionReportEntity> findFirstByObjectTypeAndObjectIdOrderByIdDesc(InspectionObjectType objectType,
            Long objectId);
}
