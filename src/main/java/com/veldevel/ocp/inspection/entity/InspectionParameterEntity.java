/*
 * Maps one row of inspection_parameter_v3 to an ordered, named, typed parameter that belongs to an
 * inspection script through script_id. Lombok generates the accessors, equals, toString, builder
 * and constructors. The database, not JPA, fills in both timestamps.
 */
package com.veldevel.ocp.inspection.entity;

import com.veldevel.ocp.inspection.enums.InspectionParameterType;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.time.OffsetDateTime;
import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Entity(name = "InspectionParameter")
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Table(name = "inspection_parameter_v3")
public class InspectionParameterEntity {

    /**
     * The identity column assigns the value on insert, so it is null until the entity is
     * persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false)
    public Long id;

    /**
     * Because it is neither insertable nor updatable, JPA never writes this column, and it only
     * holds a value after being read from the database.
     */
    @Column(name = "create_time", columnDefinition = "DATETIME", insertable = false, updatable = false)
    public OffsetDateTime createTime;

    @Column(name = "update_time", columnDefinition = "DATETIME", insertable = false, updatable = false)
    public OffsetDateTime updateTime;

    @Column(name = "ordinal", nullable = false)
    public Integer ordinal;

    @Column(name = "name", nullable = false)
    public String name;

    /**
     * Stored as the enum constant's name, so renaming a constant breaks existing rows.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "type", nullable = false)
    public InspectionParameterType type;

    /**
     * The field is named defaultValue because default is a Java keyword.
     */
    @Column(name = "default", nullable = false)
    public String defaultValue;

    @Column(name = "sample")
    public String sample;

    @Column(name = "required")
    public Boolean required;

    @Column(name = "description")
    public String description;

    @Column(name = "description_i18n_key")
    public String descriptionI18nKey;

    @Column(name = "validation")
    public String validation;

    // foreign key column
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "script_id", nullable = false)
    public InspectionScriptEntity script;

    @Override
    public int hashCode() {
        return Objects.hash();
    }

}
