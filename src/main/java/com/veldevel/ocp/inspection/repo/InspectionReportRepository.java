package com.veldevel.ocp.inspection.repo;

import com.veldevel.ocp.inspection.entity.InspectionReportEntity;

import java.time.OffsetDateTime;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface InspectionReportRepository extends JpaRepository<InspectionReportEntity, Long>,
        JpaSpecificationExecutor<InspectionReportEntity> {

    List<InspectionReportEntity> findAllByStartTimeBefore(OffsetDateTime time);
}
