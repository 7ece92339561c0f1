/*
 * Bounds for inspection rules: name length, plus target and item counts.
 */
package com.veldevel.ocp.inspection.constants;

public interface InspectionConstants {

    /**
     * Matches 1 to 31 characters of any kind except line breaks.
     */
    String RULE_NAME_PATTERN = "^.{1,31}$";

    long RULE_JOB_GROUP_ID = 2L;

    int RULE_MIN_TARGETS = 1;

    int RULE_MAX_TARGETS = 100;

    int RULE_MIN_ITEMS = 1;

    int RULE_MAX_ITEMS = 100;
}
