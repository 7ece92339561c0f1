/*
 * Carries the rules to set on an inspection item. @NotEmpty rejects a null or empty list, and no
 * @Valid here cascades into the rules themselves.
 */
package com.veldevel.ocp.inspection.request;

import com.veldevel.ocp.inspection.model.InspectionItemRule;

import io.swagger.v3.oas.annotations.media.Schema;

import jakarta.validation.constraints.NotEmpty;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class InspectionItemModifyRequest {

    @NotEmpty
    @Schema(description = "需要设置的巡检项规则")
    public List<InspectionItemRule> rules;

}
