/*
 * Binds an inspection script, chosen by its id, to the arguments it should run with.
 */
package com.veldevel.ocp.inspection.request;

import io.swagger.v3.oas.annotations.media.Schema;

import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Valid
@AllArgsConstructor
@NoArgsConstructor
@Builder(builderClassName = "Builder")
public class InspectionItemRequest {

    /**
     * A missing id fails validation with the common not-null message key, which is resolved from
     * the message bundle.
     */
    @NotNull(message = "{error.common.field.value.not.null}")
    @Schema(required = true, description = "巡检脚本ID")
    public Long scriptId;

    /**
     * May be null or empty despite the schema flag; each argument given is validated.
     */
    @Valid
    @Schema(required = true, description = "脚本实参")
    public List<InspectionArgumentRequest> args;

}
