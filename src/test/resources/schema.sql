create table inspection_item_tag_v3 (item_id bigint, tag_id bigint);
alter table inspection_item_config_v3 alter column rules text;
