/*
 * An inspection item as seen by one object, combining the item row with that object's config.
 */
package com.veldevel.ocp.inspection.model;

import com.veldevel.ocp.inspection.enums.InspectionState;
import com.veldevel.ocp.inspection.enums.InspectionTargetType;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class InspectionItem {
    public Long id;
    public String name;
    public InspectionTargetType targetType;
    public Long scriptId;
    public List<InspectionTag> tags;
    /**
     * Empty when the object has no config row; the state is then ENABLED.
     */
    public List<InspectionItemRule> rules;
    public InspectionState state;
}
