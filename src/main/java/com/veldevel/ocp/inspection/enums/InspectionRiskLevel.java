package com.veldevel.ocp.inspection.enums;

/**
 * Ascending: a later constant is the higher risk.
 */
public enum InspectionRiskLevel {
    PASS, LOW, MEDIUM, HIGH
}
