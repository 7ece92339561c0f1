/*
 * One cron trigger plus an optional tag id; the tag id reaches the scheduled task's context as
 * text, and @Data equality lets tests compare rules by value.
 */
package com.veldevel.ocp.inspection.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class InspectionScheduleRule {
    public String cron;
    public Long tagId;
}
