/*
 * Stores inspection schedules, where the row with object id -1 is the global schedule and every
 * other row is a per-object schedule. The queries split on that -1 marker to fetch the global
 * schedule, or to list or delete the per-object ones.
 */
package com.veldevel.ocp.inspection.repo;

import com.veldevel.ocp.inspection.entity.InspectionScheduleEntity;
import com.veldevel.ocp.inspection.enums.InspectionObjectType;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;

public interface InspectionScheduleRepository extends JpaRepository<InspectionScheduleEntity, Long>,
        JpaSpecificationExecutor<InspectionScheduleEntity> {

    /**
     * Returns an empty Optional when no global row exists; more than one -1 row makes Spring Data
     * throw instead of picking one.
     */
    @Query("select s from InspectionSchedule s where s.objectId = -1")
    Optional<InspectionScheduleEntity> findGlobalSchedule();

    @Modifying
    @Query("delete from InspectionSchedule s where s.objectId <> -1")
    void removeAllObjectSchedule();

    /**
     * The subquery reads the per-object schedule rows, so these rules must be deleted while those
     * rows still exist, that is, before removeAllObjectSchedule.
     */
    @Modifying
    @Query(value = "delete from inspection_schedule_rule_v3 where schedule_id in "
            + "(select id from inspection_schedule_v3 where object_id <> -1)", nativeQuery = true)
    void removeAllObjectScheduleRule();

    Optional<InspectionScheduleEntity> findDistinctFirstByObjectTypeAndObjectId(
            InspectionObjectType objectType, Long objectId);

    @Query("select s from InspectionSchedule s where s.objectId <> -1")
    List<InspectionScheduleEntity> findAllObjectSchedule();

}
