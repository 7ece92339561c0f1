/*
 * Validation result; the script service sets valid exactly when errors is empty.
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
public class InspectionArgumentValidation {
    public boolean valid;
    public List<String> errors;
}
