/*
 * Integration tests that drive the inspection services through the full Spring context and its
 * database. They mix direct repository writes from the report and row helpers with service calls,
 * then check service results, repository counts and the tasks held by the task engine. Expected
 * tag names, script ids 1 and 2 and items 1 to 3 depend on data already in the database before a
 * test runs.
 */
package com.veldevel.ocp.inspection;

import static com.veldevel.ocp.inspection.enums.InspectionObjectType.CLUSTER;
import static com.veldevel.ocp.inspection.enums.InspectionRiskLevel.HIGH;
import static com.veldevel.ocp.inspection.enums.InspectionRiskLevel.LOW;
import static com.veldevel.ocp.inspection.enums.InspectionState.DISABLED;
import static com.veldevel.ocp.inspection.enums.InspectionState.ENABLED;
import static com.veldevel.ocp.inspection.enums.InspectionTaskState.FAILED;
import static com.veldevel.ocp.inspection.enums.InspectionTaskState.SUCCESSFUL;
import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.assertj.core.api.Assertions.tuple;

import com.veldevel.ocp.core.inventory.ObjectInventory;
import com.veldevel.ocp.core.task.engine.TaskEngine;
import com.veldevel.ocp.inspection.entity.InspectionReportEntity;
import com.veldevel.ocp.inspection.entity.InspectionReportItemEntity;
import com.veldevel.ocp.inspection.enums.InspectionConfigType;
import com.veldevel.ocp.inspection.enums.InspectionObjectType;
import com.veldevel.ocp.inspection.enums.InspectionRiskLevel;
import com.veldevel.ocp.inspection.enums.InspectionScheduleState;
import com.veldevel.ocp.inspection.enums.InspectionState;
import com.veldevel.ocp.inspection.enums.InspectionTargetType;
import com.veldevel.ocp.inspection.enums.InspectionTaskState;
import com.veldevel.ocp.inspection.model.InspectionItemRule;
import com.veldevel.ocp.inspection.model.InspectionReportOverview;
import com.veldevel.ocp.inspection.model.InspectionScheduleRule;
import com.veldevel.ocp.inspection.repo.InspectionReportItemRepository;
import com.veldevel.ocp.inspection.repo.InspectionReportRepository;
import com.veldevel.ocp.inspection.repo.InspectionScheduleRepository;
import com.veldevel.ocp.inspection.request.InspectionItemModifyRequest;
import com.veldevel.ocp.inspection.request.InspectionItemStateSwitchRequest;
import com.veldevel.ocp.inspection.request.InspectionScheduleModifyRequest;

import java.time.OffsetDateTime;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring rolls each test's transaction back, so saved rows vanish afterwards, but the inventory
 * and task engine keep their state in memory.
 */
@SpringBootTest
@Transactional
class InspectionServicesTest {

    /**
     * First page of up to 10, highest id first; report lists asserted as other, newer, old depend
     * on this sort.
     */
    private static final PageRequest PAGE = PageRequest.of(0, 10, Sort.by("id").descending());

    /**
     * Six-field Spring cron with seconds first: second 0 of minute 0 of every hour;
     * CronExpression.parse rejects a five-field Unix cron.
     */
    private static final String CRON = "0 0 * * * *";

    @Autowired
    private InspectionTagService tagService;

    @Autowired
    private InspectionScriptService scriptService;

    @Autowired
    private InspectionItemService itemService;

    @Autowired
    private InspectionReportService reportService;

    @Autowired
    private InspectionScheduleService scheduleService;

    @Autowired
    private InspectionObjectService objectService;

    @Autowired
    private InspectionReportRepository reportRepository;

    @Autowired
    private InspectionReportItemRepository reportItemRepository;

    @Autowired
    private InspectionScheduleRepository scheduleRepository;

    @Autowired
    private TaskEngine taskEngine;

    @Autowired
    private ObjectInventory objectInventory;

    /**
     * Relies on seeded data: a CUSTOM tag named custom and scripts 1 and 2, of which only script 2
     * matches HOST.
     */
    @Test
    void readsTagsAndScripts() {
        assertThat(tagService.listAllInspectionTags(List.of(InspectionConfigType.CUSTOM))).extracting("name")
                .containsExactly("custom");
        assertThat(scriptService.listScripts("HOST", PAGE)).extracting("id").containsExactly(2L);
        // A keyword of one space acts as no filter, so both scripts return, highest id first.
        assertThat(scriptService.listScripts(" ", PAGE)).extracting("id").containsExactly(2L, 1L);
        assertThat(scriptService.getScript(2L).getName()).isEqualTo("disk_usage");
    }

    @Test
    void validatesArgumentsAndEnvironment() {
        // Arguments are a JSON array of parameter/value objects; the environment is
        // newline-separated NAME=value lines, where a name may start with an underscore and a
        // value may hold spaces.
        assertThat(scriptService.validateArguments(1L, "[{\"parameter\":\"mode\",\"value\":\"full\"}]",
                "LANG=C\n_X2=a b").isValid()).isTrue();
        // An object instead of an array yields this single error, and a null environment adds
        // none.
        assertThat(scriptService.validateArguments(1L, "{}", null).getErrors())
                .containsExactly("argument is not a JSON array");
        // Error order shows the checks: unknown parameters first even though depth is last, then
        // integer, boolean and pattern checks in argument order, then each environment line; a
        // name starting with a digit and a line without = both fail.
        assertThat(scriptService.validateArguments(1L, "[{\"parameter\":\"threshold\",\"value\":\"8x\"},"
                + "{\"parameter\":\"verbose\",\"value\":\"yes\"},{\"parameter\":\"mode\",\"value\":\"slow\"},"
                + "{\"parameter\":\"depth\"}]", "1ST=a\nNO_VALUE").getErrors())
                .containsExactly("unknown parameter: depth", "not an integer: threshold", "not true or false: verbose",
                        "does not match validation: mode", "not NAME=value: 1ST=a", "not NAME=value: NO_VALUE");
        // Script 2's required parameter is still checked when the argument text is null.
        assertThat(scriptService.validateArguments(2L, null, null).getErrors()).containsExactly("required: path");
    }

    @Test
    void listsFiltersAndChangesItemsPerObject() {
        // One rule: an expression text paired with a risk level.
        var rules = List.of(new InspectionItemRule("value > 90", HIGH));
        itemService.modifyInspectionItem(1L, CLUSTER, 1L, new InspectionItemModifyRequest(rules));
        itemService.switchInspectionItemState(1L, CLUSTER, 2L, new InspectionItemStateSwitchRequest(DISABLED));
        // A blank keyword and an empty state list act as no filter, so all three items for object
        // 1 return with the changes made above.
        assertThat(items(1L, null, null, " ", List.of())).extracting("rules", "state")
                .containsExactly(tuple(rules, ENABLED), tuple(List.of(), DISABLED), tuple(List.of(), ENABLED));
        // Object 2 saw neither change: its second item has no rules and carries the first tag of
        // the full tag list.
        assertThat(items(2L, null, null, null, null).get(1)).extracting("rules", "tags")
                .containsExactly(List.of(), tagService.listAllInspectionTags(null).subList(0, 1));
        // The call with 99 in the third position fails, and the message names 99.
        assertThatThrownBy(() -> itemService.modifyInspectionItem(1L, CLUSTER, 99L,
                new InspectionItemModifyRequest(rules))).hasMessageContaining("99");
        // Object 9 has no saved settings yet still lists items, here ids 1 and 2.
        assertThat(items(9L, null, null, null, null)).extracting("id").containsExactly(1L, 2L);
        // Filters combine: of ids 2 and 3, only 3 matches the keyword cpu.
        assertThat(items(1L, List.of(2L, 3L), null, "cpu", null)).extracting("id").containsExactly(3L);
        // Item 3 is also enabled, so only item 1 has a HOST or CLUSTER target among the enabled
        // ones.
        assertThat(items(1L, null, List.of(InspectionTargetType.HOST, InspectionTargetType.CLUSTER), null,
                List.of(ENABLED))).extracting("id").containsExactly(1L);
    }

    @Test
    void listsReadsAggregatesAndCleansUpReports() {
        // old starts 10 days back, newer and other now; the 5-day cleanup below depends on these
        // ages.
        Long old = report(1L, SUCCESSFUL, 10);
        row(old, 1L, "cpu", HIGH);
        Long newer = report(1L, SUCCESSFUL, 0);
        row(newer, 1L, "cpu", LOW);
        // A null level checks that grouping keeps a null level for mem.
        row(newer, 1L, "mem", null);
        // A second cpu row in the same report makes cpu a group of two.
        row(newer, 1L, "cpu", HIGH);
        Long other = report(2L, FAILED, 0);
        row(other, 2L, "disk", LOW);
        // A blank keyword and empty id list do not filter, so all three reports come back, newest
        // id first.
        assertThat(reports(List.of(CLUSTER), List.of(), null, "")).containsExactly(other, newer, old);
        // Filters are combined with AND: object 1 has only SUCCESSFUL reports.
        assertThat(reports(null, List.of(1L), List.of(FAILED), null)).isEmpty();
        // r-2 is part of cluster-2, the name report() gives object 2, and of neither cluster-1
        // report.
        assertThat(reports(null, null, null, "r-2")).containsExactly(other);
        assertThat(reportService.getInspectionReportById(newer).getItems()).extracting("key")
                .containsExactly("cpu", "mem", "cpu");
        // Item 2 appears only in report other, so its disk row is returned.
        assertThat(reportService.getLatestReportItemByItemId(2L)).extracting("key").containsExactly("disk");
        // newer is object 1's latest report holding item 1, so old's HIGH cpu row stays out and
        // rows group by key.
        var infos = reportService.getLatestReportItemInfo(CLUSTER, 1L, 1L);
        assertThat(infos).extracting("key", "level").containsExactly(tuple("cpu", HIGH), tuple("mem", null));
        // Two levels, not three, confirm old's row is left out; order within the group follows row
        // ids.
        assertThat(infos.get(0).getItems()).extracting("level").containsExactly(LOW, HIGH);
        // Reading newer by id gives the same groups, because newer is also the latest report.
        assertThat(reportService.getInspectionItemResult(newer, CLUSTER, 1L, 1L)).isEqualTo(infos);
        // Report other belongs to object 2, so asking it for object 1 is rejected.
        assertThatThrownBy(() -> reportService.getInspectionItemResult(other, CLUSTER, 1L, 2L))
                .isInstanceOf(IllegalArgumentException.class);
        // A null day count must change nothing; the final count of 2 only holds if it removes
        // none.
        reportService.cleanupInspectionReportBeforeDays(null);
        reportService.cleanupInspectionReportBeforeDays(5);
        reportService.cleanupInspectionReportById(newer);
        // Starting from 8 records (3 reports, 5 rows), the 5-day cleanup takes old and its row,
        // deleting newer takes it and its 3 rows, leaving other and its disk row.
        assertThat(reportRepository.count() + reportItemRepository.count()).isEqualTo(2);
    }

    @Test
    void replacesAndDeletesAnObjectsScheduleWithItsTasks() {
        // Each request holds one rule, so the schedule holds one engine task, whose id taskId
        // reads back.
        scheduleService.modifyScheduleRule(CLUSTER, 1L, schedule(ENABLED, CRON, 1L));
        Long first = taskId(1L);
        scheduleService.modifyScheduleRule(CLUSTER, 1L, schedule(ENABLED, "0 30 * * * *", 2L));
        // Modifying replaces the schedule, so the first task is cancelled and the engine no longer
        // holds it.
        assertThat(taskEngine.get(first)).isNull();
        // The new task carries the new cron, and its context holds tag id 2 as the text 2.
        assertThat(taskEngine.get(taskId(1L))).extracting("cron", "context.tagId").containsExactly("0 30 * * * *", "2");
        assertThat(scheduleService.getInspectionSchedule(CLUSTER, 1L).getRules())
                .containsExactly(new InspectionScheduleRule("0 30 * * * *", 2L));
        // DISABLED keeps the schedule row but schedules no task, so its rule's task id is null.
        scheduleService.modifyScheduleRule(CLUSTER, 1L, schedule(DISABLED, CRON, null));
        assertThat(taskId(1L)).isNull();
        scheduleService.deleteObjectSchedule(CLUSTER, 1L);
        // Deleting leaves no schedule rows at all, so no other object may have a schedule in the
        // seeded data.
        assertThat(scheduleRepository.findAll()).isEmpty();
    }

    @Test
    void inspectsObjectsIntoRunningReports() {
        // Registers the name that the report for object 1 must copy.
        objectInventory.register(CLUSTER, 1L, "cluster-a");
        // One task per object in the order given, so index 1 belongs to object 1; item id 1 is
        // passed into the task context.
        var task = scheduleService.inspect(CLUSTER, List.of(2L, 1L), 1L).get(1);
        assertThat(task.getContext()).containsEntry("objectId", "1").containsEntry("itemId", "1");
        // Each inspection creates its report at once in state RUNNING, linked both ways: the
        // context holds reportId and the report holds the task id.
        assertThat(reportRepository.findById(Long.valueOf(task.getContext().get("reportId"))).orElseThrow())
                .extracting("objectName", "status", "taskInstanceId")
                .containsExactly("cluster-a", InspectionTaskState.RUNNING, task.getId());
        // systematicInspect returns a task id, and a null item puts no itemId key in the context.
        assertThat(taskEngine.get(scheduleService.systematicInspect(CLUSTER, 2L, null)).getContext())
                .doesNotContainKey("itemId");
    }

    @Test
    void listsObjectsWithTheirScheduleStateAndLatestReportThenAppliesTheGlobalToAll() {
        for (long id = 1; id <= 3; id++) {
            objectInventory.register(CLUSTER, id, "cluster-" + id);
        }
        // With no schedules saved, every registered object shows DISABLED.
        assertThat(objects(null, null)).extracting("scheduleState").containsOnly(InspectionScheduleState.DISABLED);
        InspectionScheduleModifyRequest global = schedule(ENABLED, CRON, null);
        // A deadline already past makes objects that follow the global schedule show EXPIRED.
        global.deadline = OffsetDateTime.now().minusDays(1);
        // Saved under object id -1, this schedule applies to objects without their own, as object
        // 3 shows below.
        scheduleService.modifyScheduleRule(CLUSTER, -1L, global);
        scheduleService.modifyScheduleRule(CLUSTER, 1L, schedule(ENABLED, CRON, null));
        scheduleService.modifyScheduleRule(CLUSTER, 2L, schedule(DISABLED, CRON, null));
        // FAILED one day back, then SUCCESSFUL now, so object 1's latest report is the SUCCESSFUL
        // one.
        report(1L, FAILED, 1);
        Long latest = report(1L, SUCCESSFUL, 0);
        // Object 1 has its own ENABLED schedule, object 2 its own DISABLED one, and object 3 falls
        // back to the expired global schedule.
        assertThat(objects(null, null)).extracting("scheduleState").containsExactly(InspectionScheduleState.ENABLED,
                InspectionScheduleState.DISABLED, InspectionScheduleState.EXPIRED);
        // The state filter matches the shown state, so only object 3 is EXPIRED.
        assertThat(objects(List.of(InspectionScheduleState.EXPIRED), null)).extracting("objectId").containsExactly(3L);
        // Only latest reports count: object 1 matches despite its older FAILED report, and objects
        // 2 and 3, with no reports, drop out.
        assertThat(objects(null, "SUCCESSFUL")).extracting("latestReport.id").containsExactly(latest);
        // The keyword -2 matches the name cluster-2 among ids 1 and 2.
        assertThat(objectService.listInspectionObjectOverview(CLUSTER, List.of(1L, 2L), null, "-2", null, PAGE))
                .extracting("objectId").containsExactly(2L);
        // applyToAll pushes the global schedule onto every object over its own, so all three turn
        // EXPIRED.
        global.applyToAll = true;
        scheduleService.modifyScheduleRule(CLUSTER, -1L, global);
        assertThat(objects(null, null)).extracting("scheduleState").containsOnly(InspectionScheduleState.EXPIRED);
    }

    private List<?> items(Long objectId, List<Long> itemIds, List<InspectionTargetType> targetTypes,
            String keyword, List<InspectionState> states) {
        return itemService.listInspectionItems(CLUSTER, objectId, itemIds, targetTypes, keyword, states, PAGE)
                .getContent();
    }

    private List<Long> reports(List<InspectionObjectType> objectTypes, List<Long> objectIds,
            List<InspectionTaskState> states, String keyword) {
        return reportService.listInspectionReportOverview(objectTypes, objectIds, states, keyword, PAGE)
                .map(InspectionReportOverview::getId).getContent();
    }

    private List<?> objects(List<InspectionScheduleState> states, String reportState) {
        return objectService.listInspectionObjectOverview(CLUSTER, null, states, null, reportState, PAGE).getContent();
    }

    /**
     * Saves a report directly, bypassing the services, named cluster-<id> and started daysAgo days
     * before now; returns the generated id.
     */
    private Long report(Long objectId, InspectionTaskState status, int daysAgo) {
        return reportRepository.save(new InspectionReportEntity(null, CLUSTER, objectId, "cluster-" + objectId, null,
                status, OffsetDateTime.now().minusDays(daysAgo))).id;
    }

    /**
     * Saves one row with fixed target node1 and values 1.
     */
    private void row(Long reportId, Long itemId, String key, InspectionRiskLevel level) {
        reportItemRepository.save(new InspectionReportItemEntity(null, reportId, itemId, key, "node1", "1", "1", level));
    }

    /**
     * Builds a request holding one rule with the given cron and tag id.
     */
    private InspectionScheduleModifyRequest schedule(InspectionState state, String cron, Long tagId) {
        return new InspectionScheduleModifyRequest(false, List.of(new InspectionScheduleRule(cron, tagId)), null, state);
    }

    /**
     * Task id of the first rule of the object's schedule; throws when the object has no schedule
     * and gives null when no task is scheduled.
     */
    private Long taskId(Long objectId) {
        return scheduleRepository.findDistinctFirstByObjectTypeAndObjectId(CLUSTER, objectId).orElseThrow()
                .rules.get(0).taskId;
    }
}
