/*
 * JPA entity for one inspection run of one object, in table inspection_report_v3. The schedule
 * service inserts it as RUNNING with the current time and sets taskInstanceId after submitting the
 * task. The report service lists, deletes and reads these rows, and the object service takes the
 * row with the highest id as an object's newest report.
 */
package com.veldevel.ocp.inspection.entity;

import com.veldevel.ocp.inspection.enums.InspectionObjectType;
import com.veldevel.ocp.inspection.enums.InspectionTaskState;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.time.OffsetDateTime;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Entity(name = "InspectionReport")
@Table(name = "inspection_report_v3")
public class InspectionReportEntity {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false)
    public Long id;

    @Column(name = "object_type")
    @Enumerated(EnumType.STRING)
    public InspectionObjectType objectType;

    @Column(name = "object_id")
    public Long objectId;

    @Column(name = "object_name")
    public String objectName;

    /**
     * Null until the task engine has returned the run's task instance.
     */
    @Column(name = "task_instance_id")
    public Long taskInstanceId;

    @Column(name = "status")
    @Enumerated(EnumType.STRING)
    public InspectionTaskState status;

    /**
     * Cleanup deletes reports whose start time is earlier than now minus the given number of days.
     */
    @Column(name = "start_time")
    public OffsetDateTime startTime;
}
