package com.veldevel.ocp.inspection.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.veldevel.ocp.inspection.model.InspectionItemRule;

import jakarta.persistence.AttributeConverter;

import java.util.List;

/**
 * Stores a rule list as one JSON text.
 */
public class InspectionItemRuleConverter implements AttributeConverter<List<InspectionItemRule>, String> {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    @Override
    public String convertToDatabaseColumn(List<InspectionItemRule> rules) {
        try {
            return rules == null ? null : MAPPER.writeValueAsString(rules);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public List<InspectionItemRule> convertToEntityAttribute(String json) {
        try {
            return json == null ? null : MAPPER.readValue(json, new TypeReference<List<InspectionItemRule>>() {});
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
