/*
 * Groups report rows that share one key under a single risk level.
 */
package com.veldevel.ocp.inspection.model;

import com.veldevel.ocp.inspection.enums.InspectionRiskLevel;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class InspectionReportAggrInfo {
    /**
     * In the test, a cpu group holding LOW then HIGH rows carries HIGH, and a lone null-level row
     * gives null.
     */
    public String key;
    public InspectionRiskLevel level;
    public List<InspectionReportItem> items;
}
