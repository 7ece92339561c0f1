/*
 * Gives schedule rules only the CRUD, paging and specification queries inherited from the two
 * Spring Data interfaces, keyed by a Long id.
 */
package com.veldevel.ocp.inspection.repo;

import com.veldevel.ocp.inspection.entity.InspectionScheduleRuleEntity;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface InspectionScheduleRuleRepository extends JpaRepository<InspectionScheduleRuleEntity, Long>,
        JpaSpecificationExecutor<InspectionScheduleRuleEntity> {

}
