/*
 * Runnable demo that boots the whole application, registers two clusters in the object inventory,
 * then prints all tags, the tasks from inspecting both clusters and the first page of cluster
 * overviews.
 */
package com.veldevel.ocp.inspection;

import static com.veldevel.ocp.inspection.enums.InspectionObjectType.CLUSTER;

import com.veldevel.ocp.core.inventory.ObjectInventory;

import java.util.List;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.data.domain.PageRequest;

/**
 * Scanning all of com.veldevel.ocp also picks up the inventory and task engine beans under
 * com.veldevel.ocp.core.
 */
@SpringBootApplication(scanBasePackages = "com.veldevel.ocp")
public class InspectionExample {

    public static void main(String[] args) {
        // try-with-resources closes the context after the prints, so the program ends.
        try (ConfigurableApplicationContext context = SpringApplication.run(InspectionExample.class, args)) {
            context.getBean(ObjectInventory.class).register(CLUSTER, 1L, "cluster-a");
            context.getBean(ObjectInventory.class).register(CLUSTER, 2L, "cluster-b");
            System.out.println(context.getBean(InspectionTagService.class).listAllInspectionTags(null));
            System.out.println(context.getBean(InspectionScheduleService.class).inspect(CLUSTER, List.of(1L, 2L), null));
            System.out.println(context.getBean(InspectionObjectService.class)
                    .listInspectionObjectOverview(CLUSTER, null, null, null, null, PageRequest.of(0, 10)).getContent());
        }
    }
}
