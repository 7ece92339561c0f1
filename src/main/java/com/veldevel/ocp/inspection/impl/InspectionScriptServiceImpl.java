/*
 * Lists and reads inspection scripts, and checks proposed arguments and environment variables
 * against a script's declared parameters. Validation collects every problem as a message and
 * reports valid only when there are none.
 */
package com.veldevel.ocp.inspection.impl;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.veldevel.ocp.inspection.InspectionScriptService;
import com.veldevel.ocp.inspection.entity.InspectionParameterEntity;
import com.veldevel.ocp.inspection.entity.InspectionScriptEntity;
import com.veldevel.ocp.inspection.enums.InspectionParameterType;
import com.veldevel.ocp.inspection.enums.InspectionTargetType;
import com.veldevel.ocp.inspection.model.InspectionArgumentValidation;
import com.veldevel.ocp.inspection.model.InspectionScript;
import com.veldevel.ocp.inspection.repo.InspectionScriptRepository;
import com.veldevel.ocp.inspection.request.InspectionArgumentRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.RequiredArgsConstructor;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class InspectionScriptServiceImpl implements InspectionScriptService {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final InspectionScriptRepository scriptRepository;

    @Override
    public Page<InspectionScript> listScripts(String targetTypeString, Pageable pageable) {
        // Takes comma-separated constant names, trimmed, e.g. CLUSTER, HOST. An unknown or wrongly
        // cased name makes valueOf throw, and a blank string passes an empty list.
        List<InspectionTargetType> targetTypes = StringUtils.isBlank(targetTypeString) ? List.of()
                : Arrays.stream(targetTypeString.split(",")).map(t -> InspectionTargetType.valueOf(t.trim())).toList();
        return scriptRepository.findAllBy(null, null, targetTypes, pageable).map(this::toModel);
    }

    @Override
    public InspectionScript getScript(Long scriptId) {
        return toModel(findScript(scriptId));
    }

    @Override
    public InspectionArgumentValidation validateArguments(Long scriptId, String argument, String environmentVariables) {
        InspectionScriptEntity script = findScript(scriptId);
        List<String> errors = new ArrayList<>();
        Map<String, String> values = new LinkedHashMap<>();
        if (StringUtils.isNotBlank(argument)) {
            try {
                // Expects a JSON array of objects with a parameter and a value, and a later
                // duplicate overwrites an earlier one. A parse error keeps no values, so checks go
                // on with the defaults.
                for (InspectionArgumentRequest arg : MAPPER.readValue(argument, InspectionArgumentRequest[].class)) {
                    values.put(arg.parameter, arg.value);
                }
            } catch (JsonProcessingException e) {
                errors.add("argument is not a JSON array");
            }
        }
        // Each supplied name that the script does not declare is reported.
        values.keySet().stream().filter(name -> script.parameters.stream().noneMatch(p -> p.name.equals(name)))
                .forEach(name -> errors.add("unknown parameter: " + name));
        for (InspectionParameterEntity parameter : script.parameters) {
            // Only a null value falls back to the default. Example: a required parameter given ""
            // with default 5 still gets a required error.
            String value = values.get(parameter.name) != null ? values.get(parameter.name) : parameter.defaultValue;
            if (StringUtils.isBlank(value)) {
                // A null required flag counts as optional.
                if (Boolean.TRUE.equals(parameter.required)) {
                    errors.add("required: " + parameter.name);
                }
            } else if (parameter.type == InspectionParameterType.INTEGER && !value.matches("[-+]?\\d+")) {
                errors.add("not an integer: " + parameter.name);
            } else if (parameter.type == InspectionParameterType.BOOLEAN && !value.matches("true|false")) {
                errors.add("not true or false: " + parameter.name);
            } else if (StringUtils.isNotBlank(parameter.validation) && !value.matches(parameter.validation)) {
                errors.add("does not match validation: " + parameter.name);
            }
        }
        if (StringUtils.isNotBlank(environmentVariables)) {
            // Each non-blank trimmed line must be NAME=value, with the name starting with a letter
            // or underscore; 1X=a and PATH are both reported.
            environmentVariables.lines().filter(StringUtils::isNotBlank)
                    .filter(line -> !line.trim().matches("[A-Za-z_][A-Za-z0-9_]*=.*"))
                    .forEach(line -> errors.add("not NAME=value: " + line));
        }
        return new InspectionArgumentValidation(errors.isEmpty(), errors);
    }

    private InspectionScriptEntity findScript(Long scriptId) {
        return scriptRepository.findById(scriptId)
                .orElseThrow(() -> new IllegalArgumentException("inspection script not found: " + scriptId));
    }

    private InspectionScript toModel(InspectionScriptEntity script) {
        return new InspectionScript(script.id, script.name, script.description, script.content, script.language,
                script.configType);
    }
}
