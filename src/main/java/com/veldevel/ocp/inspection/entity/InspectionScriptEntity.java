/*
 * Maps a stored inspection script: its content, language, names and i18n keys, creator id and
 * config type, plus its ordered parameters. The database fills the timestamps, and parameters load
 * eagerly with the script but are saved from the parameter side.
 */
package com.veldevel.ocp.inspection.entity;

import com.google.common.base.MoreObjects;
import com.veldevel.ocp.inspection.enums.InspectionConfigType;
import com.veldevel.ocp.inspection.enums.ScriptLanguage;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.OneToMany;
import jakarta.persistence.OrderBy;
import jakarta.persistence.Table;

import java.time.OffsetDateTime;
import java.util.Objects;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Entity(name = "InspectionScript")
@Table(name = "inspection_script_v3")
public class InspectionScriptEntity {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false)
    public Long id;

    /**
     * Neither timestamp is included in inserts or updates, so a value set in Java is never written
     * and only the database's value is read back.
     */
    @Column(name = "create_time", columnDefinition = "DATETIME", insertable = false, updatable = false)
    public OffsetDateTime createTime;

    @Column(name = "update_time", columnDefinition = "DATETIME", insertable = false, updatable = false)
    public OffsetDateTime updateTime;

    @Column(name = "name", length = 128, nullable = false)
    public String name;

    @Column(name = "description", length = 256)
    public String description;

    @Column(name = "name_i18n_key")
    public String nameI18nKey;

    @Column(name = "description_i18n_key")
    public String descriptionI18nKey;

    @Column(name = "content", nullable = false)
    public String content;

    @Column(name = "language", nullable = false)
    @Enumerated(EnumType.STRING)
    public ScriptLanguage language;

    @Column(name = "creator_id")
    public Long creator;

    @Column(name = "config_type")
    @Enumerated(EnumType.STRING)
    public InspectionConfigType configType;

    /**
     * The ordinal ordering is applied on load; with no cascade, each parameter must be persisted
     * on its own with its script field set.
     */
    @OrderBy("ordinal")
    @OneToMany(mappedBy = "script", fetch = FetchType.EAGER)
    public Set<InspectionParameterEntity> parameters;

    /**
     * Prints only id and name, which keeps the eagerly loaded parameters and the long content out
     * of the string.
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("id", id)
                .add("name", name)
                .toString();
    }

    /**
     * No fields are passed, so every script gets the same hash code; equals is not overridden, so
     * hash lookups still compare by identity.
     */
    @Override
    public int hashCode() {
        return Objects.hash();
    }
}
