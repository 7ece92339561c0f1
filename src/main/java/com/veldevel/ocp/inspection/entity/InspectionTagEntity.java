/*
 * JPA entity for an inspection tag in table inspection_tag_v3, with a database-generated id. Tags
 * are looked up per item, referenced by schedule rules, and mapped to InspectionTag models.
 */
package com.veldevel.ocp.inspection.entity;

import com.veldevel.ocp.inspection.enums.InspectionConfigType;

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
@Entity(name = "InspectionTag")
@Table(name = "inspection_tag_v3")
public class InspectionTagEntity {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false)
    public Long id;

    @Column(name = "name", nullable = false)
    public String name;

    @Column(name = "config_type")
    @Enumerated(EnumType.STRING)
    public InspectionConfigType configType;

    /**
     * Not copied into the InspectionTag model by the tag service.
     */
    @Column(name = "is_hidden")
    public boolean isHidden;
}
