/*
 * One result row of a report: the item that produced it, its key, the target it ran on, a value
 * and a raw value, and a risk level that may be null.
 */
package com.veldevel.ocp.inspection.model;

import com.veldevel.ocp.inspection.enums.InspectionRiskLevel;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class InspectionReportItem {
    public Long itemId;
    public String key;
    public String target;
    public String value;
    public String rawValue;
    public InspectionRiskLevel level;
}
