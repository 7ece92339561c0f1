/*
 * Carries the state to switch an inspection item to. The field has no constraint, so a null state
 * passes validation.
 */
package com.veldevel.ocp.inspection.request;

import com.veldevel.ocp.inspection.enums.InspectionState;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class InspectionItemStateSwitchRequest {

    @Schema(description = "需要设置的巡检项状态")
    public InspectionState state;

}
