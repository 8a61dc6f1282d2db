package com.baidu.mapapi.search.route;

/**
 * Stand-in for the Baidu Search SDK's DrivingRoutePlanOption: the two ends of a driving route search.
 */
public class DrivingRoutePlanOption {
    PlanNode mFrom;
    PlanNode mTo;

    public DrivingRoutePlanOption from(PlanNode from) {
        mFrom = from;
        return this;
    }

    public DrivingRoutePlanOption to(PlanNode to) {
        mTo = to;
        return this;
    }
}
