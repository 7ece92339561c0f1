/*
 * A stored inspection script with its name, description, source text, language and config type;
 * the script service reads these by id and lists them.
 */
package com.veldevel.ocp.inspection.model;

import com.veldevel.ocp.inspection.enums.InspectionConfigType;
import com.veldevel.ocp.inspection.enums.ScriptLanguage;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class InspectionScript {
    public Long id;
    public String name;
    public String description;
    public String content;
    public ScriptLanguage language;
    public InspectionConfigType configType;
}
