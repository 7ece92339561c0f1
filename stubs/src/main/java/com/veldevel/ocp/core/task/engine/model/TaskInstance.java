/* Stand-in for the host platform's task instance. */
package com.veldevel.ocp.core.task.engine.model;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class TaskInstance {
    public Long id;
    public String name;
    public String cron;
    public Map<String, String> context;
}
