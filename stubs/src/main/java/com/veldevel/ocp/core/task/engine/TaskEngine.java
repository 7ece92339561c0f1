/* Stand-in for the host platform's task engine: it keeps tasks in memory and runs nothing. */
package com.veldevel.ocp.core.task.engine;

import com.veldevel.ocp.core.task.engine.model.TaskInstance;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.springframework.scheduling.support.CronExpression;
import org.springframework.stereotype.Component;

@Component
public class TaskEngine {

    private final AtomicLong lastId = new AtomicLong();

    private final Map<Long, TaskInstance> tasks = new ConcurrentHashMap<>();

    public TaskInstance submit(String name, Map<String, String> context) {
        return keep(name, null, context);
    }

    public Long schedule(long groupId, String name, String cron, Map<String, String> context) {
        CronExpression.parse(cron);
        return keep(name, cron, context).id;
    }

    public void cancel(Long id) {
        tasks.remove(id);
    }

    public TaskInstance get(Long id) {
        return tasks.get(id);
    }

    private TaskInstance keep(String name, String cron, Map<String, String> context) {
        TaskInstance task = new TaskInstance(lastId.incrementAndGet(), name, cron, context);
        tasks.put(task.id, task);
        return task;
    }
}
