/*
 * Maps one cron rule of a schedule: which task runs on which cron expression, optionally linked to
 * a tag.
 */
package com.veldevel.ocp.inspection.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
@Builder
@Entity(name = "InspectionScheduleRule")
@Table(name = "inspection_schedule_rule_v3")
public class InspectionScheduleRuleEntity {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false)
    public Long id;

    /**
     * This is the owning side of the link; the non-null join column means a rule cannot be
     * inserted without its schedule, and eager fetching loads the schedule with every rule.
     */
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "schedule_id", nullable = false)
    public InspectionScheduleEntity schedule;

    @Column(name = "task_id")
    public Long taskId;

    @Column(name = "cron")
    public String cron;

    /**
     * tag_id may be null, so a rule can exist without a tag.
     */
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "tag_id")
    public InspectionTagEntity tag;
}
