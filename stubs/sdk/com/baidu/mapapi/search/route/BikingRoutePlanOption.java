package com.baidu.mapapi.search.route;

/**
 * Stand-in for the Baidu Search SDK's BikingRoutePlanOption: the two ends of a biking route search.
 */
public class BikingRoutePlanOption {
    PlanNode mFrom;
    PlanNode mTo;

    public BikingRoutePlanOption from(PlanNode from) {
        mFrom = from;
        return this;
    }

    public BikingRoutePlanOption to(PlanNode to) {
        mTo = to;
        return this;
    }
}
