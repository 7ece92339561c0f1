/*
 * Declared parameter type; INTEGER and BOOLEAN values get format checks.
 */
package com.veldevel.ocp.inspection.enums;

public enum InspectionParameterType {
    STRING, INTEGER, BOOLEAN
}
