/*
 * Declares a listing of every inspection tag within the given configuration type groups.
 */
package com.veldevel.ocp.inspection;

import com.veldevel.ocp.inspection.enums.InspectionConfigType;
import com.veldevel.ocp.inspection.model.InspectionTag;

import java.util.List;

public interface InspectionTagService {

    List<InspectionTag> listAllInspectionTags(List<InspectionConfigType> groups);
}
