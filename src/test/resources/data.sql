insert into inspection_tag_v3 (name, config_type, is_hidden) values
    ('basic', 'SYSTEM', false), ('performance', 'SYSTEM', false), ('custom', 'CUSTOM', false);
insert into inspection_script_v3 (name, content, language, config_type) values
    ('cpu_usage', 'print(80)', 'PYTHON', 'SYSTEM'), ('disk_usage', 'df -h "$path"', 'SHELL', 'CUSTOM');
insert into inspection_parameter_v3 (script_id, ordinal, name, type, "default", required, validation) values
    (1, 1, 'threshold', 'INTEGER', '80', true, null),
    (1, 2, 'verbose', 'BOOLEAN', 'false', false, null),
    (1, 3, 'mode', 'STRING', 'fast', false, '^(fast|full)$'),
    (2, 1, 'path', 'STRING', '', true, null);
insert into inspection_item_tag_v3 (item_id, tag_id) values (1, 1), (1, 2), (2, 1), (3, 3);
insert into inspection_item_v3 (name, target_type, script_id) values
    ('cluster cpu usage', 'CLUSTER', 1), ('host disk usage', 'HOST', 2), ('tenant cpu usage', 'TENANT', 1);
insert into inspection_item_config_v3 (object_type, object_id, item_id, is_abandon) values ('CLUSTER', 9, 3, true);
