/*
 * A rule pairing an expression with a risk level.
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
public class InspectionItemRule {
    public String expression;
    public InspectionRiskLevel level;
}
