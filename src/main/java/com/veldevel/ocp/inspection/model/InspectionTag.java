/*
 * A named tag with a config type; tag listings can be filtered by config type, as the test does
 * with CUSTOM.
 */
package com.veldevel.ocp.inspection.model;

import com.veldevel.ocp.inspection.enums.InspectionConfigType;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class InspectionTag {
    public Long id;
    public String name;
    public InspectionConfigType configType;
}
