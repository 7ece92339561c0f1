/*
 * Declares the contract for inspection items scoped to one object, identified by object type and
 * object ID: a paged, filtered listing, an edit from a modify request and a state change from a
 * switch request.
 */
package com.veldevel.ocp.inspection;

import com.veldevel.ocp.inspection.enums.InspectionObjectType;
import com.veldevel.ocp.inspection.enums.InspectionState;
import com.veldevel.ocp.inspection.enums.InspectionTargetType;
import com.veldevel.ocp.inspection.model.InspectionItem;
import com.veldevel.ocp.inspection.request.InspectionItemModifyRequest;
import com.veldevel.ocp.inspection.request.InspectionItemStateSwitchRequest;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface InspectionItemService {

    /**
     * Each filter is its own argument next to the Pageable, and the result is a Spring Data Page
     * rather than a full list.
     */
    Page<InspectionItem> listInspectionItems(InspectionObjectType objectType, Long objectId, List<Long> itemIds,
            List<InspectionTargetType> targetTypes, String keyword, List<InspectionState> states, Pageable pageable);

    /**
     * Unlike the listing, both mutators take the object ID before the object type, so the
     * listing's argument order must not be reused here.
     */
    void modifyInspectionItem(Long objectId, InspectionObjectType objectType, Long itemId,
            InspectionItemModifyRequest modifyRequest);

    void switchInspectionItemState(Long objectId, InspectionObjectType objectType, Long itemId,
            InspectionItemStateSwitchRequest stateSwitchRequest);
}
