/*
 * Maps a schedule row that ties a deadline and a state to one inspected object, named by type and
 * id, and owns the cron rules for its tasks.
 */
package com.veldevel.ocp.inspection.entity;

import com.veldevel.ocp.inspection.enums.InspectionObjectType;
import com.veldevel.ocp.inspection.enums.InspectionState;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.time.OffsetDateTime;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
@Builder
@Entity(name = "InspectionSchedule")
@Table(name = "inspection_schedule_v3")
public class InspectionScheduleEntity {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false)
    public Long id;

    @Column(name = "deadline")
    public OffsetDateTime deadline;

    @Column(name = "state")
    public InspectionState state;

    /**
     * Each rule's schedule field owns the foreign key, and the cascade covers every operation, so
     * a rule added here must also point back to this schedule before saving.
     */
    @OneToMany(mappedBy = "schedule", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    public List<InspectionScheduleRuleEntity> rules;

    @Column(name = "object_type")
    @Enumerated(EnumType.STRING)
    public InspectionObjectType objectType;

    @Column(name = "object_id")
    public Long objectId;
}
