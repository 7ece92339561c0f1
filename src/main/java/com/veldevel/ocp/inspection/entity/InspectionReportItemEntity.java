/*
 * Maps one row of inspection_report_item_v3, a single result line in an inspection report. It
 * links to its report and item by plain numeric ids, and holds the checked key, the target, the
 * shown and raw values, and a risk level.
 */
package com.veldevel.ocp.inspection.entity;

import com.veldevel.ocp.inspection.enums.InspectionRiskLevel;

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
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Lombok equality and hash cover every field, including the identity id, so an item's hash code
 * changes once the insert assigns that id.
 */
@Getter
@Setter
@Builder
@ToString
@EqualsAndHashCode
@NoArgsConstructor
@AllArgsConstructor
@Entity(name = "InspectionReportItem")
@Table(name = "inspection_report_item_v3")
public class InspectionReportItemEntity {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false)
    public Long id;

    @Column(name = "report_id")
    public Long reportId;

    @Column(name = "item_id")
    public Long itemId;

    @Column(name = "key")
    public String key;

    @Column(name = "target")
    public String target;

    @Column(name = "value")
    public String value;

    @Column(name = "rawvalue")
    public String rawValue;

    @Column(name = "level")
    @Enumerated(EnumType.STRING)
    public InspectionRiskLevel level;
}
