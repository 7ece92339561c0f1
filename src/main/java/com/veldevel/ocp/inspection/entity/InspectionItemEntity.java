/*
 * JPA entity for a row of table inspection_item_v3, with a database-generated identity id. The
 * item service reads all rows sorted by id and filters them on id, target type and name. It joins
 * each row to per-object config rows that use this id as itemId.
 */
package com.veldevel.ocp.inspection.entity;

import com.veldevel.ocp.inspection.enums.InspectionTargetType;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Entity(name = "InspectionItem")
@Table(name = "inspection_item_v3")
public class InspectionItemEntity {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false)
    public Long id;

    /**
     * Non-null in the schema. The item list's keyword filter calls contains on it directly.
     */
    @Column(name = "name", nullable = false)
    public String name;

    /**
     * Stored as the constant's name, so renaming a constant stops existing rows from loading.
     */
    @Column(name = "target_type")
    @Enumerated(EnumType.STRING)
    public InspectionTargetType targetType;

    @Column(name = "script_id")
    public Long scriptId;
}
