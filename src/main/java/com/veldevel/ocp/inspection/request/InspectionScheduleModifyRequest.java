/*
 * Carries a schedule change: the rules, which must be non-empty, plus an optional deadline and
 * state, and whether the change applies to every object.
 */
package com.veldevel.ocp.inspection.request;

import com.veldevel.ocp.inspection.enums.InspectionState;
import com.veldevel.ocp.inspection.model.InspectionScheduleRule;

import io.swagger.v3.oas.annotations.media.Schema;

import jakarta.validation.constraints.NotEmpty;

import java.time.OffsetDateTime;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class InspectionScheduleModifyRequest {

    /**
     * As a primitive, this falls back to false when omitted, while deadline and state stay null.
     */
    @Schema(description = "是否对所有对象生效。此项在更改全局配置时如果设置为 true，会清除对象的个性化调度配置")
    public boolean applyToAll;

    @NotEmpty
    @Schema(description = "细节的调度规则")
    public List<InspectionScheduleRule> rules;

    @Schema(description = "调度截止日期")
    public OffsetDateTime deadline;

    @Schema(description = "调度启用状态")
    public InspectionState state;

}
