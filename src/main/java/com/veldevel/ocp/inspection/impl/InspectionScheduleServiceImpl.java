/*
 * Manages inspection schedules and starts inspection runs. A schedule is per object or global, and
 * each of its rules holds a cron, an optional tag and the id of a recurring task in the task
 * engine. Rewriting a schedule cancels its old tasks before replacing the rules. Reads fall back
 * to the global schedule, and running an inspection saves a RUNNING report before submitting the
 * task.
 */
package com.veldevel.ocp.inspection.impl;

import com.veldevel.ocp.core.inventory.ObjectInventory;
import com.veldevel.ocp.core.task.engine.TaskEngine;
import com.veldevel.ocp.core.task.engine.model.TaskInstance;
import com.veldevel.ocp.inspection.InspectionScheduleService;
import com.veldevel.ocp.inspection.constants.InspectionConstants;
import com.veldevel.ocp.inspection.entity.InspectionReportEntity;
import com.veldevel.ocp.inspection.entity.InspectionScheduleEntity;
import com.veldevel.ocp.inspection.entity.InspectionScheduleRuleEntity;
import com.veldevel.ocp.inspection.entity.InspectionTagEntity;
import com.veldevel.ocp.inspection.enums.InspectionObjectType;
import com.veldevel.ocp.inspection.enums.InspectionState;
import com.veldevel.ocp.inspection.enums.InspectionTaskState;
import com.veldevel.ocp.inspection.model.InspectionSchedule;
import com.veldevel.ocp.inspection.model.InspectionScheduleRule;
import com.veldevel.ocp.inspection.repo.InspectionReportRepository;
import com.veldevel.ocp.inspection.repo.InspectionScheduleRepository;
import com.veldevel.ocp.inspection.repo.InspectionScheduleRuleRepository;
import com.veldevel.ocp.inspection.repo.InspectionTagRepository;
import com.veldevel.ocp.inspection.request.InspectionScheduleModifyRequest;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@RequiredArgsConstructor
public class InspectionScheduleServiceImpl implements InspectionScheduleService {

    /**
     * Passing this id to modifyScheduleRule addresses the global schedule.
     */
    private static final long GLOBAL_OBJECT_ID = -1L;

    private final InspectionScheduleRepository scheduleRepository;

    private final InspectionScheduleRuleRepository scheduleRuleRepository;

    private final InspectionTagRepository tagRepository;

    private final InspectionReportRepository reportRepository;

    private final TaskEngine taskEngine;

    private final ObjectInventory objectInventory;

    @Override
    public InspectionSchedule getInspectionSchedule(InspectionObjectType objectType, Long objectId) {
        // Returns null only when neither an object schedule nor a global schedule exists. A rule
        // without a tag gets a null tag id.
        return scheduleRepository.findDistinctFirstByObjectTypeAndObjectId(objectType, objectId)
                .or(scheduleRepository::findGlobalSchedule)
                .map(s -> new InspectionSchedule(s.objectType, s.objectId, s.state, s.deadline, s.rules.stream()
                        .map(r -> new InspectionScheduleRule(r.cron, r.tag == null ? null : r.tag.id)).toList()))
                .orElse(null);
    }

    @Override
    @Transactional
    public void modifyScheduleRule(InspectionObjectType objectType, Long objectId,
            InspectionScheduleModifyRequest modifyRequest) {
        boolean global = objectId == GLOBAL_OBJECT_ID;
        // If no schedule exists, one is built in memory with an empty rule list, the given type
        // and the given id, and saved below.
        InspectionScheduleEntity schedule = (global ? scheduleRepository.findGlobalSchedule()
                : scheduleRepository.findDistinctFirstByObjectTypeAndObjectId(objectType, objectId))
                .orElseGet(() -> new InspectionScheduleEntity(null, null, null, List.of(), objectType, objectId));
        List<InspectionScheduleRuleEntity> rules = new ArrayList<>();
        for (InspectionScheduleRule rule : modifyRequest.rules) {
            InspectionTagEntity tag = rule.tagId == null ? null : tagRepository.findById(rule.tagId)
                    .orElseThrow(() -> new IllegalArgumentException("inspection tag not found: " + rule.tagId));
            // Tasks are registered only when the new state is ENABLED; otherwise the rule keeps a
            // null task id. The task context holds the object and, when present, the tag id.
            Long taskId = modifyRequest.state != InspectionState.ENABLED ? null
                    : taskEngine.schedule(InspectionConstants.RULE_JOB_GROUP_ID, "inspection schedule rule",
                            rule.cron, context(objectType, objectId, "tagId", rule.tagId));
            rules.add(new InspectionScheduleRuleEntity(null, schedule, taskId, rule.cron, tag));
        }
        // Old tasks are cancelled only after the loop, so an unknown tag id throws while the old
        // rules' tasks are still registered.
        cancelTasks(schedule);
        scheduleRuleRepository.deleteAll(schedule.rules);
        schedule.rules = rules;
        schedule.state = modifyRequest.state;
        schedule.deadline = modifyRequest.deadline;
        scheduleRepository.save(schedule);
        // With applyToAll on the global schedule, the tasks of each schedule from
        // findAllObjectSchedule are cancelled and both bulk removals run.
        if (global && modifyRequest.applyToAll) {
            scheduleRepository.findAllObjectSchedule().forEach(this::cancelTasks);
            scheduleRepository.removeAllObjectScheduleRule();
            scheduleRepository.removeAllObjectSchedule();
        }
    }

    @Override
    @Transactional
    public List<TaskInstance> inspect(InspectionObjectType objectType, List<Long> objectIds, Long itemId) {
        List<TaskInstance> tasks = new ArrayList<>();
        for (Long objectId : objectIds) {
            // Saved first so its generated id can go into the task context. The object name is
            // copied from the inventory at this point.
            InspectionReportEntity report = reportRepository.save(new InspectionReportEntity(null, objectType, objectId,
                    objectInventory.name(objectType, objectId), null, InspectionTaskState.RUNNING, OffsetDateTime.now()));
            Map<String, String> context = context(objectType, objectId, "itemId", itemId);
            context.put("reportId", report.id.toString());
            TaskInstance task = taskEngine.submit("inspection", context);
            // The entity is managed inside the transaction, so this change is written on commit
            // without another save.
            report.taskInstanceId = task.id;
            tasks.add(task);
        }
        return tasks;
    }

    @Override
    @Transactional
    public Long systematicInspect(InspectionObjectType objectType, Long objectId, Long itemId) {
        // A single object id produces exactly one task, whose id is returned.
        return inspect(objectType, List.of(objectId), itemId).get(0).id;
    }

    @Override
    @Transactional
    public void deleteObjectSchedule(InspectionObjectType objectType, Long objectId) {
        // Does nothing when the object has no schedule of its own.
        scheduleRepository.findDistinctFirstByObjectTypeAndObjectId(objectType, objectId).ifPresent(schedule -> {
            cancelTasks(schedule);
            scheduleRepository.delete(schedule);
        });
    }

    private void cancelTasks(InspectionScheduleEntity schedule) {
        // Rules saved while the schedule was not ENABLED have a null task id and are skipped.
        schedule.rules.stream().filter(rule -> rule.taskId != null).forEach(rule -> taskEngine.cancel(rule.taskId));
    }

    private static Map<String, String> context(InspectionObjectType objectType, Long objectId, String key, Long id) {
        // Copied into a HashMap because Map.of is immutable and later puts, such as reportId,
        // would fail. The extra key is added only for a non-null id.
        Map<String, String> context = new HashMap<>(Map.of("objectType", objectType.name(), "objectId",
                objectId.toString()));
        if (id != null) {
            context.put(key, id.toString());
        }
        return context;
    }
}
