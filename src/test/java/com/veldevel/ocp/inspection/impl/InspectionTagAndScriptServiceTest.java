package com.veldevel.ocp.inspection.impl;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.veldevel.ocp.inspection.InspectionScriptService;
import com.veldevel.ocp.inspection.InspectionTagService;
import com.veldevel.ocp.inspection.enums.InspectionConfigType;
import com.veldevel.ocp.inspection.model.InspectionArgumentValidation;
import com.veldevel.ocp.inspection.model.InspectionScript;
import com.veldevel.ocp.inspection.model.InspectionTag;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.domain.PageRequest;

@SpringBootTest
class InspectionTagAndScriptServiceTest {

    @Autowired
    private InspectionTagService tagService;

    @Autowired
    private InspectionScriptService scriptService;

    @Test
    void listsTagsOfTheGivenGroupsOrAll() {
        assertThat(tagService.listAllInspectionTags(List.of(InspectionConfigType.CUSTOM)))
                .extracting(InspectionTag::getName).containsExactly("custom");
        assertThat(tagService.listAllInspectionTags(null)).hasSize(4);
    }

    @Test
    void listsScriptsAndRefusesAnUnknownTargetType() {
        assertThat(scriptService.listScripts("CLUSTER, HOST", PageRequest.of(0, 10)).getContent())
                .extracting(InspectionScript::getName).containsExactly("cpu_usage", "disk_usage");
        assertThatThrownBy(() -> scriptService.listScripts("CLUSTER,DATABASE", PageRequest.of(0, 10)))
                .isInstanceOf(IllegalArgumentException.class);
    }

    @Test
    void getsAScriptAndRefusesAnUnknownId() {
        assertThat(scriptService.getScript(2L).getContent()).isEqualTo("df -h \"$path\"");
        assertThatThrownBy(() -> scriptService.getScript(99L)).hasMessageContaining("99");
        assertThatThrownBy(() -> scriptService.validateArguments(99L, null, null)).hasMessageContaining("99");
    }

    @Test
    void acceptsValidArgumentsAndFallsBackToDefaults() {
        InspectionArgumentValidation validation = scriptService.validateArguments(1L,
                "[{\"parameter\":\"threshold\",\"value\":\"90\"},{\"parameter\":\"mode\",\"value\":\"full\"}]",
                "LANG=C\nPY_PATH_2=/opt/x\n");
        assertThat(validation.getErrors()).isEmpty();
        assertThat(validation.isValid()).isTrue();
    }

    @Test
    void reportsEachFaultOfArgumentsAndEnvironment() {
        assertThat(scriptService.validateArguments(1L, "{\"parameter\":\"threshold\"}", null).getErrors())
                .containsExactly("argument is not a JSON array of parameters");
        InspectionArgumentValidation validation = scriptService.validateArguments(1L,
                "[{\"parameter\":\"threshold\",\"value\":\"8x\"},{\"parameter\":\"verbose\",\"value\":\"yes\"},"
                        + "{\"parameter\":\"mode\",\"value\":\"slow\"},{\"parameter\":\"depth\",\"value\":\"1\"}]",
                "LANG=C\n1ST=a\nNO_VALUE");
        assertThat(validation.isValid()).isFalse();
        assertThat(validation.getErrors()).containsExactly("unknown parameter: depth",
                "parameter is not an integer: threshold", "parameter is not true or false: verbose",
                "parameter does not match its validation: mode", "environment variable is not NAME=value: 1ST=a",
                "environment variable is not NAME=value: NO_VALUE");
        assertThat(scriptService.validateArguments(2L, "[{\"parameter\":\"path\",\"value\":\" \"}]", "").getErrors())
                .containsExactly("parameter is required: path");
    }
}
