/*
 * Pages inspection scripts by turning each filter into a set of matching ids with its own query,
 * then keeping scripts whose id is in every set. A name goes through findByNameLike and target
 * types go through the scripts' items, giving an id set for each. An absent filter adds no
 * restriction.
 */
package com.veldevel.ocp.inspection.repo;

import com.veldevel.ocp.inspection.entity.InspectionScriptEntity;
import com.veldevel.ocp.inspection.enums.InspectionTargetType;

import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface InspectionScriptRepository extends JpaRepository<InspectionScriptEntity, Long>,
        JpaSpecificationExecutor<InspectionScriptEntity> {
    /**
     * The name is wrapped in wildcards, so "db" matches any script name containing "db".
     */
    @Query("SELECT s.id FROM InspectionScript s WHERE s.name LIKE %:name%")
    Set<Long> findByNameLike(@Param("name") String name);

    /**
     * Matches on the items' target types, so a script qualifies when any of its items has one of
     * the given targets.
     */
    @Query("SELECT i.scriptId FROM InspectionItem i WHERE i.targetType IN :targets")
    Set<Long> findIdsByTargets(@Param("targets") List<InspectionTargetType> targets);

    /**
     * The page is drawn from the ids resolved by name and by the target types of the scripts' items;
     * group ids filter nothing.
     */
    default Page<InspectionScriptEntity> findAllBy(String name,
                                                   List<Long> groupIds,
                                                   List<InspectionTargetType> targets,
                                                   Pageable pageable) {
        // A null or empty targets list passes null to and(), which Spring Data treats as no extra
        // condition, so only the name filter applies.
        return findAll(Specification.where(nameLike(name))
                        .and(targets == null || targets.isEmpty() ? null : idIn(findIdsByTargets(targets))),
                pageable);
    }

    /**
     * The id lookup runs here, when the specification is built, not later when the page query
     * executes.
     */
    default Specification<InspectionScriptEntity> nameLike(String name) {
        if (StringUtils.isEmpty(name)) {
            // An always-true predicate, so a null or empty name matches every script.
            return (root, query, criteriaBuilder) -> criteriaBuilder.conjunction();
        }
        Set<Long> idSet = findByNameLike(name);
        return idIn(idSet);
    }

    default Specification<InspectionScriptEntity> idIn(Set<Long> idSet) {
        return (root, query, criteriaBuilder) -> root.get("id").in(idSet);
    }
}
