/* Stand-in for the host platform's inventory of clusters, tenants and hosts, kept in memory. */
package com.veldevel.ocp.core.inventory;

import com.veldevel.ocp.inspection.enums.InspectionObjectType;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.springframework.stereotype.Component;

@Component
public class ObjectInventory {

    private final Map<InspectionObjectType, Map<Long, String>> objects = new HashMap<>();

    public void register(InspectionObjectType type, Long id, String name) {
        objects.computeIfAbsent(type, t -> new TreeMap<>()).put(id, name);
    }

    public Map<Long, String> list(InspectionObjectType type) {
        return objects.getOrDefault(type, Map.of());
    }

    public String name(InspectionObjectType type, Long id) {
        return list(type).get(id);
    }
}
