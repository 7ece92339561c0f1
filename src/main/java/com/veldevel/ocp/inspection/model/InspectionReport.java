/*
 * Holds one inspection report as its summary plus its result rows, the shape returned when a
 * report is read by id.
 */
package com.veldevel.ocp.inspection.model;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class InspectionReport {
    public InspectionReportOverview overview;
    public List<InspectionReportItem> items;
}
