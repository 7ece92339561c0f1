/*
 * Lists inspection tags by config type and maps tag entities to models. toModel is also used by
 * the item service to attach tags to listed items.
 */
package com.veldevel.ocp.inspection.impl;

import com.veldevel.ocp.inspection.InspectionTagService;
import com.veldevel.ocp.inspection.entity.InspectionTagEntity;
import com.veldevel.ocp.inspection.enums.InspectionConfigType;
import com.veldevel.ocp.inspection.model.InspectionTag;
import com.veldevel.ocp.inspection.repo.InspectionTagRepository;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class InspectionTagServiceImpl implements InspectionTagService {

    private final InspectionTagRepository tagRepository;

    @Override
    public List<InspectionTag> listAllInspectionTags(List<InspectionConfigType> groups) {
        return tagRepository.findAllBy(groups).stream().map(InspectionTagServiceImpl::toModel).toList();
    }

    /**
     * Copies only id, name and config type.
     */
    static InspectionTag toModel(InspectionTagEntity tag) {
        return new InspectionTag(tag.id, tag.name, tag.configType);
    }
}
