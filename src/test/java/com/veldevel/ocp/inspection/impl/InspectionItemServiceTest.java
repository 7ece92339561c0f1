package com.veldevel.ocp.inspection.impl;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.veldevel.ocp.inspection.InspectionItemService;
import com.veldevel.ocp.inspection.entity.InspectionItemConfigEntity;
import com.veldevel.ocp.inspection.enums.InspectionObjectType;
import com.veldevel.ocp.inspection.enums.InspectionRiskLevel;
import com.veldevel.ocp.inspection.enums.InspectionState;
import com.veldevel.ocp.inspection.enums.InspectionTargetType;
import com.veldevel.ocp.inspection.model.InspectionItem;
import com.veldevel.ocp.inspection.model.InspectionItemRule;
import com.veldevel.ocp.inspection.model.InspectionTag;
import com.veldevel.ocp.inspection.repo.InspectionItemConfigRepository;
import com.veldevel.ocp.inspection.request.InspectionItemModifyRequest;
import com.veldevel.ocp.inspection.request.InspectionItemStateSwitchRequest;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.transaction.annotation.Transactional;

@SpringBootTest
@Transactional
class InspectionItemServiceTest {

    private static final InspectionObjectType CLUSTER = InspectionObjectType.CLUSTER;

    @Autowired
    private InspectionItemService itemService;

    @Autowired
    private InspectionItemConfigRepository configRepository;

    private Page<InspectionItem> list(Long objectId, List<Long> itemIds, List<InspectionTargetType> targetTypes,
            String keyword, List<InspectionState> states) {
        return itemService.listInspectionItems(CLUSTER, objectId, itemIds, targetTypes, keyword, states,
                PageRequest.of(0, 10));
    }

    @Test
    void listsItemsWithTagsAndDefaultsWhenTheObjectHasNoConfig() {
        List<InspectionItem> items = list(1L, null, null, " ", List.of()).getContent();
        assertThat(items).extracting(InspectionItem::getName)
                .containsExactly("cluster cpu usage", "host disk usage", "tenant cpu usage");
        assertThat(items.get(0).getTags()).extracting(InspectionTag::getName).containsExactly("basic", "performance");
        assertThat(items.get(0).getRules()).isEmpty();
        assertThat(items.get(0).getState()).isEqualTo(InspectionState.ENABLED);
    }

    @Test
    void modifiesTheRulesOfOneObjectOnly() {
        List<InspectionItemRule> rules = List.of(new InspectionItemRule("value > 90", InspectionRiskLevel.HIGH));
        itemService.modifyInspectionItem(1L, CLUSTER, 1L, new InspectionItemModifyRequest(rules));
        assertThat(list(1L, List.of(1L), null, null, null).getContent().get(0).getRules()).isEqualTo(rules);
        assertThat(list(2L, List.of(1L), null, null, null).getContent().get(0).getRules()).isEmpty();
    }

    @Test
    void switchesTheStateAndFiltersByIt() {
        itemService.switchInspectionItemState(1L, CLUSTER, 2L,
                new InspectionItemStateSwitchRequest(InspectionState.DISABLED));
        assertThat(list(1L, null, null, null, List.of(InspectionState.DISABLED)).getContent())
                .extracting(InspectionItem::getId).containsExactly(2L);
        assertThat(list(1L, null, null, null, List.of(InspectionState.ENABLED)).getContent())
                .extracting(InspectionItem::getId).containsExactly(1L, 3L);
    }

    @Test
    void leavesOutAbandonedItemsAndFiltersAndPages() {
        configRepository.save(InspectionItemConfigEntity.builder().objectType(CLUSTER).objectId(1L).itemId(3L)
                .isAbandon(true).build());
        assertThat(list(1L, null, null, null, null).getContent()).extracting(InspectionItem::getId)
                .containsExactly(1L, 2L);
        assertThat(list(1L, List.of(2L, 3L), null, null, null).getContent()).extracting(InspectionItem::getId)
                .containsExactly(2L);
        assertThat(list(1L, null, List.of(InspectionTargetType.CLUSTER), null, null).getContent())
                .extracting(InspectionItem::getId).containsExactly(1L);
        assertThat(list(1L, null, null, "disk", null).getContent()).extracting(InspectionItem::getId)
                .containsExactly(2L);
        Page<InspectionItem> page = itemService.listInspectionItems(CLUSTER, 1L, null, null, null, null,
                PageRequest.of(1, 1));
        assertThat(page.getContent()).extracting(InspectionItem::getId).containsExactly(2L);
        assertThat(page.getTotalElements()).isEqualTo(2);
    }

    @Test
    void refusesAnUnknownItem() {
        assertThatThrownBy(() -> itemService.modifyInspectionItem(1L, CLUSTER, 99L,
                new InspectionItemModifyRequest(List.of()))).hasMessageContaining("99");
        assertThatThrownBy(() -> itemService.switchInspectionItemState(1L, CLUSTER, 99L,
                new InspectionItemStateSwitchRequest(InspectionState.DISABLED))).hasMessageContaining("99");
    }
}
