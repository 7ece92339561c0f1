/*
 * Declares read access to inspection scripts, filtered by a target type given as a String, plus
 * validation of argument and environment-variable strings against one script.
 */
package com.veldevel.ocp.inspection;

import com.veldevel.ocp.inspection.model.InspectionArgumentValidation;
import com.veldevel.ocp.inspection.model.InspectionScript;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface InspectionScriptService {

    Page<InspectionScript> listScripts(String targetTypeString, Pageable pageable);

    InspectionScript getScript(Long scriptId);

    InspectionArgumentValidation validateArguments(Long scriptId, String argument, String environmentVariables);
}
