/*
 * Serves inspection items as seen by one object. Each item row is combined with an optional
 * per-object config row that holds rules, a state and an abandon flag. Listing filters in memory
 * and pages with the static helper, which the object service also uses. Rule and state changes
 * both go through findOrCreateConfig, so the first change for an object and item pair inserts a
 * config row.
 */
package com.veldevel.ocp.inspection.impl;

import com.veldevel.ocp.inspection.InspectionItemService;
import com.veldevel.ocp.inspection.entity.InspectionItemConfigEntity;
import com.veldevel.ocp.inspection.entity.InspectionItemEntity;
import com.veldevel.ocp.inspection.enums.InspectionObjectType;
import com.veldevel.ocp.inspection.enums.InspectionState;
import com.veldevel.ocp.inspection.enums.InspectionTargetType;
import com.veldevel.ocp.inspection.model.InspectionItem;
import com.veldevel.ocp.inspection.repo.InspectionItemConfigRepository;
import com.veldevel.ocp.inspection.repo.InspectionItemRepository;
import com.veldevel.ocp.inspection.repo.InspectionTagRepository;
import com.veldevel.ocp.inspection.request.InspectionItemModifyRequest;
import com.veldevel.ocp.inspection.request.InspectionItemStateSwitchRequest;

import java.util.ArrayList;
import java.util.List;

import lombok.RequiredArgsConstructor;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@RequiredArgsConstructor
public class InspectionItemServiceImpl implements InspectionItemService {

    private final InspectionItemRepository itemRepository;

    private final InspectionItemConfigRepository configRepository;

    private final InspectionTagRepository tagRepository;

    @Override
    public Page<InspectionItem> listInspectionItems(InspectionObjectType objectType, Long objectId, List<Long> itemIds,
            List<InspectionTargetType> targetTypes, String keyword, List<InspectionState> states, Pageable pageable) {
        List<InspectionItem> items = new ArrayList<>();
        // Loads every item and filters in Java, so paging happens after filtering and the total
        // counts only matching items. Each kept item costs one config query and one tag query.
        for (InspectionItemEntity item : itemRepository.findAll(Sort.by("id"))) {
            // A null or empty list, or a blank keyword, turns that filter off. The keyword is a
            // case-sensitive substring match on the name.
            if (!ObjectUtils.isEmpty(itemIds) && !itemIds.contains(item.id)
                    || !ObjectUtils.isEmpty(targetTypes) && !targetTypes.contains(item.targetType)
                    || StringUtils.isNotBlank(keyword) && !item.name.contains(keyword)) {
                continue;
            }
            InspectionItemConfigEntity config = configRepository
                    .findFirstByObjectTypeAndObjectIdAndItemId(objectType, objectId, item.id).orElse(null);
            // Without a config row, the item counts as ENABLED and has no rules.
            InspectionState state = config == null ? InspectionState.ENABLED : config.state;
            // Abandoned configs are always hidden. The state filter sees the derived state, so
            // asking only for DISABLED never returns an item that has no config row.
            if (config != null && config.isAbandon || !ObjectUtils.isEmpty(states) && !states.contains(state)) {
                continue;
            }
            items.add(new InspectionItem(item.id, item.name, item.targetType, item.scriptId,
                    tagRepository.findAllBy(item.id).stream().map(InspectionTagServiceImpl::toModel).toList(),
                    config == null ? List.of() : config.rules, state));
        }
        return page(items, pageable);
    }

    @Override
    @Transactional
    public void modifyInspectionItem(Long objectId, InspectionObjectType objectType, Long itemId,
            InspectionItemModifyRequest modifyRequest) {
        InspectionItemConfigEntity config = findOrCreateConfig(objectType, objectId, itemId);
        // Replaces the whole rule list and leaves the state as found.
        config.rules = modifyRequest.rules;
        configRepository.save(config);
    }

    @Override
    @Transactional
    public void switchInspectionItemState(Long objectId, InspectionObjectType objectType, Long itemId,
            InspectionItemStateSwitchRequest stateSwitchRequest) {
        InspectionItemConfigEntity config = findOrCreateConfig(objectType, objectId, itemId);
        config.state = stateSwitchRequest.state;
        configRepository.save(config);
    }

    /**
     * Throws IllegalArgumentException for an unknown item id. A new config is built with
     * List.of(), ENABLED and false, but it is not saved here; callers save it after setting their
     * field.
     */
    private InspectionItemConfigEntity findOrCreateConfig(InspectionObjectType objectType, Long objectId, Long itemId) {
        if (!itemRepository.existsById(itemId)) {
            throw new IllegalArgumentException("inspection item not found: " + itemId);
        }
        return configRepository.findFirstByObjectTypeAndObjectIdAndItemId(objectType, objectId, itemId)
                .orElseGet(() -> new InspectionItemConfigEntity(null, null, null, itemId, objectId, objectType, List.of(),
                        InspectionState.ENABLED, false));
    }

    /**
     * Slices an in-memory list into one page. The offset is clamped to the list size before the
     * int cast, so a page past the end comes back empty. Example: 25 items, page 2 of size 10,
     * gives offset 20, sublist 20 to 25 and total 25.
     */
    static <T> Page<T> page(List<T> list, Pageable pageable) {
        int from = (int) Math.min(pageable.getOffset(), list.size());
        return new PageImpl<>(list.subList(from, Math.min(from + pageable.getPageSize(), list.size())), pageable,
                list.size());
    }
}
