/*
 * Reads inspection tags, either filtered by config type or linked to one item. Both filters first
 * collect matching tag ids with a query and then load the tags whose id is in that set through a
 * specification. With no config types given, every tag is returned.
 */
package com.veldevel.ocp.inspection.repo;

import com.veldevel.ocp.inspection.entity.InspectionTagEntity;
import com.veldevel.ocp.inspection.enums.InspectionConfigType;

import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.ObjectUtils;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface InspectionTagRepository extends JpaRepository<InspectionTagEntity, Long>,
        JpaSpecificationExecutor<InspectionTagEntity> {

    /**
     * Unlike both findAllBy methods, this skips tags marked hidden.
     */
    @Query("select t.id from InspectionTag t where t.isHidden = false")
    List<Long> findAllId();

    @Query("select t.id from InspectionTag  t where t.configType in :types")
    Set<Long> findByConfigTypes(@Param("types") List<InspectionConfigType> configTypes);

    default List<InspectionTagEntity> findAllBy(List<InspectionConfigType> configTypes) {
        return findAll(Specification.where(configTypesIn(configTypes)));
    }

    /**
     * Reads the item-tag link table directly with SQL, returning the ids of tags attached to
     * itemId.
     */
    @Query(value = "select tag_id from inspection_item_tag_v3 where item_id = :itemId", nativeQuery = true)
    Set<Long> findTagIdByItemId(@Param("itemId") Long itemId);

    /**
     * Two round trips: the tag ids come from the link table first, then the tags are loaded by
     * those ids.
     */
    default List<InspectionTagEntity> findAllBy(Long itemId) {
        Set<Long> idSet = findTagIdByItemId(itemId);
        return findAll(Specification.where(idIn(idSet)));
    }

    default Specification<InspectionTagEntity> configTypesIn(List<InspectionConfigType> configTypes) {
        // ObjectUtils.isEmpty is true for both null and an empty list, so either skips the id
        // lookup and matches every tag.
        if (ObjectUtils.isEmpty(configTypes)) {
            return (root, query, criteriaBuilder) -> criteriaBuilder.conjunction();
        }
        Set<Long> idSet = findByConfigTypes(configTypes);
        return idIn(idSet);
    }

    default Specification<InspectionTagEntity> idIn(Set<Long> idSet) {
        return (root, query, cb) -> root.get("id").in(idSet);
    }

}
