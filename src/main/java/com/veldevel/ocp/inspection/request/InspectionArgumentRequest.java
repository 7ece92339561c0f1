/*
 * Carries one script argument as a name and value pair. Validation requires the name and caps it
 * at 128 characters. The value may be null, since @Length accepts null, and is capped at 1024
 * characters.
 */
package com.veldevel.ocp.inspection.request;

import io.swagger.v3.oas.annotations.media.Schema;

import jakarta.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.hibernate.validator.constraints.Length;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder(builderClassName = "Builder")
public class InspectionArgumentRequest {

    @NotNull(message = "{error.common.field.value.not.null}")
    @Length(max = 128, message = "{error.inspection.script.parameter.name.invalid}")
    @Schema(required = true, description = "参数名")
    public String parameter;

    @Length(max = 1024, message = "{error.inspection.script.argument.invalid}")
    @Schema(required = true, description = "参数值")
    public String value;

}
