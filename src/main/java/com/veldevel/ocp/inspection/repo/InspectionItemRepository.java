/*
 * Spring Data CRUD repository for inspection items keyed by a Long id, with no custom queries.
 */
package com.veldevel.ocp.inspection.repo;

import com.veldevel.ocp.inspection.entity.InspectionItemEntity;

import org.springframework.data.jpa.repository.JpaRepository;

public interface InspectionItemRepository extends JpaRepository<InspectionItemEntity, Long> {

}
