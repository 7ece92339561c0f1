package com.veldevel.ocp.inspection.impl;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.veldevel.ocp.inspection.InspectionReportService;
import com.veldevel.ocp.inspection.entity.InspectionReportEntity;
import com.veldevel.ocp.inspection.entity.InspectionReportItemEntity;
import com.veldevel.ocp.inspection.enums.InspectionObjectType;
import com.veldevel.ocp.inspection.enums.InspectionRiskLevel;
import com.veldevel.ocp.inspection.enums.InspectionTaskState;
import com.veldevel.ocp.inspection.model.InspectionReportAggrInfo;
import com.veldevel.ocp.inspection.model.InspectionReportItem;
import com.veldevel.ocp.inspection.model.InspectionReportOverview;
import com.veldevel.ocp.inspection.repo.InspectionReportItemRepository;
import com.veldevel.ocp.inspection.repo.InspectionReportRepository;

import java.time.OffsetDateTime;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.transaction.annotation.Transactional;

@SpringBootTest
@Transactional
class InspectionReportServiceTest {

    private static final InspectionObjectType CLUSTER = InspectionObjectType.CLUSTER;

    @Autowired
    private InspectionReportService reportService;

    @Autowired
    private InspectionReportRepository reportRepository;

    @Autowired
    private InspectionReportItemRepository reportItemRepository;

    private Long report(InspectionObjectType type, Long objectId, InspectionTaskState status, int daysAgo) {
        return reportRepository.save(new InspectionReportEntity(null, type, objectId, type + "-" + objectId, null,
                status, OffsetDateTime.now().minusDays(daysAgo))).id;
    }

    private void row(Long reportId, Long itemId, String key, InspectionRiskLevel level) {
        reportItemRepository.save(new InspectionReportItemEntity(null, reportId, itemId, key, "node1", "1", "1", level));
    }

    @Test
    void listsReportsNarrowedByTypeObjectStatusAndKeyword() {
        Long first = report(CLUSTER, 1L, InspectionTaskState.SUCCESSFUL, 0);
        Long second = report(CLUSTER, 2L, InspectionTaskState.FAILED, 0);
        Long host = report(InspectionObjectType.HOST, 1L, InspectionTaskState.RUNNING, 0);
        PageRequest page = PageRequest.of(0, 10, Sort.by(Sort.Direction.DESC, "id"));
        assertThat(reportService.listInspectionReportOverview(List.of(CLUSTER), null, null, null, page).getContent())
                .extracting(InspectionReportOverview::getId).containsExactly(second, first);
        assertThat(reportService.listInspectionReportOverview(null, List.of(1L), null, "", page).getContent())
                .extracting(InspectionReportOverview::getId).containsExactly(host, first);
        assertThat(reportService.listInspectionReportOverview(null, null, List.of(InspectionTaskState.FAILED), null,
                page).getContent()).extracting(InspectionReportOverview::getObjectName).containsExactly("CLUSTER-2");
        assertThat(reportService.listInspectionReportOverview(List.of(), null, null, "HOST", page).getContent())
                .extracting(InspectionReportOverview::getId).containsExactly(host);
    }

    @Test
    void readsAReportAndTheNewestRowsOfAnItem() {
        Long older = report(CLUSTER, 1L, InspectionTaskState.SUCCESSFUL, 1);
        row(older, 1L, "cpu", InspectionRiskLevel.HIGH);
        Long newer = report(CLUSTER, 1L, InspectionTaskState.SUCCESSFUL, 0);
        row(newer, 1L, "cpu", InspectionRiskLevel.PASS);
        row(newer, 2L, "disk", InspectionRiskLevel.LOW);
        row(report(CLUSTER, 1L, InspectionTaskState.SUCCESSFUL, 0), 2L, "disk", InspectionRiskLevel.LOW);
        assertThat(reportService.getInspectionReportById(newer).getItems()).extracting(InspectionReportItem::getKey)
                .containsExactly("cpu", "disk");
        assertThat(reportService.getLatestReportItemByItemId(1L)).extracting(InspectionReportItem::getLevel)
                .containsExactly(InspectionRiskLevel.PASS);
        assertThat(reportService.getLatestReportItemByItemId(3L)).isEmpty();
        assertThatThrownBy(() -> reportService.getInspectionReportById(-5L)).hasMessageContaining("-5");
    }

    @Test
    void cleansUpOldReportsAndOneReportWithTheirRows() {
        Long old = report(CLUSTER, 1L, InspectionTaskState.SUCCESSFUL, 10);
        row(old, 1L, "cpu", null);
        Long recent = report(CLUSTER, 1L, InspectionTaskState.SUCCESSFUL, 1);
        row(recent, 1L, "cpu", null);
        reportService.cleanupInspectionReportBeforeDays(null);
        assertThat(reportRepository.count()).isEqualTo(2);
        reportService.cleanupInspectionReportBeforeDays(5);
        assertThat(reportRepository.findAll()).extracting(r -> r.id).containsExactly(recent);
        reportService.cleanupInspectionReportById(-5L);
        reportService.cleanupInspectionReportById(recent);
        assertThat(reportRepository.count()).isZero();
        assertThat(reportItemRepository.count()).isZero();
    }

    @Test
    void aggregatesAnItemsRowsByKeyAtTheHighestLevel() {
        Long own = report(CLUSTER, 1L, InspectionTaskState.SUCCESSFUL, 0);
        row(own, 1L, "cpu", InspectionRiskLevel.LOW);
        row(own, 1L, "mem", null);
        row(own, 1L, "cpu", InspectionRiskLevel.HIGH);
        row(own, 1L, "cpu", InspectionRiskLevel.MEDIUM);
        Long other = report(CLUSTER, 2L, InspectionTaskState.SUCCESSFUL, 0);
        row(other, 1L, "disk", InspectionRiskLevel.PASS);
        List<InspectionReportAggrInfo> infos = reportService.getLatestReportItemInfo(CLUSTER, 1L, 1L);
        assertThat(infos).extracting(InspectionReportAggrInfo::getKey).containsExactly("cpu", "mem");
        assertThat(infos).extracting(InspectionReportAggrInfo::getLevel).containsExactly(InspectionRiskLevel.HIGH, null);
        assertThat(infos.get(0).getItems()).hasSize(3);
        assertThat(reportService.getInspectionItemResult(own, CLUSTER, 1L, 1L)).isEqualTo(infos);
        assertThat(reportService.getLatestReportItemInfo(CLUSTER, 3L, 1L)).isEmpty();
        assertThatThrownBy(() -> reportService.getInspectionItemResult(other, CLUSTER, 1L, 1L))
                .isInstanceOf(IllegalArgumentException.class);
    }
}
