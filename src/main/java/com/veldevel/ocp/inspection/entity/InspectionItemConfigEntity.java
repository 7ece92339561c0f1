/*
 * Maps one inspection_item_config_v3 row, tying an inspection item to an object with its rules,
 * state and abandoned flag; Lombok supplies accessors, a builder and both constructors.
 */
package com.veldevel.ocp.inspection.entity;

import com.veldevel.ocp.inspection.enums.InspectionObjectType;
import com.veldevel.ocp.inspection.enums.InspectionState;
import com.veldevel.ocp.inspection.model.InspectionItemRule;
import com.veldevel.ocp.inspection.util.InspectionItemRuleConverter;

import jakarta.persistence.Column;
import jakarta.persistence.Convert;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.time.OffsetDateTime;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Entity(name = "InspectionItemConfig")
@Table(name = "inspection_item_config_v3")
public class InspectionItemConfigEntity {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false)
    public Long id;

    /**
     * The database fills both timestamps; JPA leaves them out of inserts and updates, so values
     * set here are not saved.
     */
    @Column(name = "create_time", columnDefinition = "DATETIME", insertable = false, updatable = false)
    public OffsetDateTime createTime;

    @Column(name = "update_time", columnDefinition = "DATETIME", insertable = false, updatable = false)
    public OffsetDateTime updateTime;

    @Column(name = "item_id")
    public Long itemId;

    @Column(name = "object_id", nullable = false)
    public Long objectId;

    /**
     * Stored as the enum constant name, so renaming a constant breaks reading existing rows.
     */
    @Column(name = "object_type", nullable = false)
    @Enumerated(value = EnumType.STRING)
    public InspectionObjectType objectType;

    /**
     * The converter turns the whole rule list into one column value and back.
     */
    @Column(name = "rules")
    @Convert(converter = InspectionItemRuleConverter.class)
    public List<InspectionItemRule> rules;

    @Column(name = "state")
    @Enumerated(value = EnumType.STRING)
    public InspectionState state;

    /**
     * A primitive boolean, so it reads false rather than null when unset.
     */
    @Column(name = "is_abandon")
    public boolean isAbandon;
}
