/*
 * JPA attribute converter that stores a list of item rules as one JSON text column and reads it
 * back with Jackson.
 */
package com.veldevel.ocp.inspection.util;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.veldevel.ocp.inspection.model.InspectionItemRule;

import jakarta.persistence.AttributeConverter;

import java.util.List;

import lombok.SneakyThrows;

public class InspectionItemRuleConverter implements AttributeConverter<List<InspectionItemRule>, String> {

    /**
     * One shared mapper; Jackson mappers can be used across threads once configured, and this one
     * is never reconfigured.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    @Override
    @SneakyThrows
    public String convertToDatabaseColumn(List<InspectionItemRule> rules) {
        // A null list stays null in the column, while an empty list is written as [].
        return rules == null ? null : MAPPER.writeValueAsString(rules);
    }

    @Override
    @SneakyThrows
    public List<InspectionItemRule> convertToEntityAttribute(String json) {
        // The anonymous TypeReference keeps the element type, so entries come back as
        // InspectionItemRule rather than maps; @SneakyThrows lets Jackson's checked exception
        // escape undeclared.
        return json == null ? null : MAPPER.readValue(json, new TypeReference<List<InspectionItemRule>>() {});
    }
}
