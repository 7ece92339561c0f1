package com.veldevel.ocp.inspection;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * Starts the module on H2 with the rows of data.sql, as a host application would.
 */
@SpringBootApplication(scanBasePackages = "com.veldevel.ocp")
public class InspectionExample {

    public static void main(String[] args) {
        try (ConfigurableApplicationContext context = SpringApplication.run(InspectionExample.class, args)) {
            System.out.println("Started with " + context.getBeanDefinitionCount() + " beans");
        }
    }
}
