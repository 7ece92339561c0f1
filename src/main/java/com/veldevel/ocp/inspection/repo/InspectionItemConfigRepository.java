/*
 * Spring Data repository for per-object item settings, each keyed by object type, object id and
 * item id.
 */
package com.veldevel.ocp.inspection.repo;

import com.veldevel.ocp.inspection.entity.InspectionItemConfigEntity;
import com.veldevel.ocp.inspection.enums.InspectionObjectType;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

public interface InspectionItemConfigRepository extends JpaRepository<InspectionItemConfigEntity, Long> {

    /**
     * Spring Data derives this query from its name: all three keys must match, and an empty
     * Optional means no setting is stored.
     */
    Optional<InspectionItemConfigEntity> findFirstByObjectTypeAndObjectIdAndItemId(InspectionObjectType objectType,
            Long objectId, Long itemId);
}
